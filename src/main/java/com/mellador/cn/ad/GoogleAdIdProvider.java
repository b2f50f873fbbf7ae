/*
 * Obtains the advertising ID from a platform service. isAvailable checks whether a named package
 * is installed. loadDeviceId binds to a service in a named package through ServiceBinder, and the
 * bind callback reads the ID from the bound binder.
 */
package com.mellador.cn.ad;

import android.content.Context;
import android.content.Intent;

import wonder.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

public final class GoogleAdIdProvider implements AdIdProvider {
    public final Context context;

    @Override
    public boolean isAvailable() {
        boolean hasGoogleGms;
        // Without a context there is nothing to query, so the provider reports itself unavailable.
        if (context == null) {
            return false;
        }
        try {
            hasGoogleGms = context.getPackageManager().getPackageInfo(StringDecoder.decode("", ""), 0) != null;
        } catch (Exception e) {
            ErrorLog.log(e);
            hasGoogleGms = false;
        }
        return hasGoogleGms;
    }

    public GoogleAdIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void loadDeviceId() {
        Context context = this.context;
        if (context != null) {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(StringDecoder.decode("", ""));
            ServiceBinder.bind(context, intent, binder -> {
                IAdvertisingIdService service = IAdvertisingIdService.Stub.asInterface(binder);
                // A limited-tracking setting is only logged, and the callback still returns the
                // ID.
                if (service.isLimitAdTrackingEnabled(true)) {
                    ErrorLog.log(StringDecoder.decode("", ""));
                }
                return service.getId();
            });
        }
    }
}
