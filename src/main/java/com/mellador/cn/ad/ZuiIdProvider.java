/*
 * Obtains a device ID from a service exposed through IDeviceidInterface. isAvailable checks
 * whether a named package is installed. loadDeviceId binds to an explicit component through
 * ServiceBinder and reads the ID in the bind callback.
 */
package com.mellador.cn.ad;

import android.content.Context;
import android.content.Intent;

import wonder.repeackage.com.zui.deviceidservice.IDeviceidInterface;

public final class ZuiIdProvider implements AdIdProvider {
    public final Context context;

    public ZuiIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        boolean hasZuiDeviceId;
        // Without a context both methods do nothing useful: isAvailable returns false and
        // loadDeviceId binds nothing.
        if (context == null) {
            return false;
        }
        try {
            hasZuiDeviceId = context.getPackageManager().getPackageInfo(StringDecoder.decode("", ""), 0) != null;
        } catch (Exception e) {
            ErrorLog.log(e);
            hasZuiDeviceId = false;
        }
        return hasZuiDeviceId;
    }

    @Override
    public void loadDeviceId() {
        Context context = this.context;
        if (context != null) {
            Intent intent = new Intent();
            intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ServiceBinder.bind(context, intent, binder -> {
                IDeviceidInterface service = IDeviceidInterface.Stub.asInterface(binder);
                // The callback throws AdException instead of returning an ID when the binder
                // yields no interface or the service reports no support.
                if (service == null) {
                    throw new AdException(StringDecoder.decode("", ""));
                }
                if (!service.isSupport()) {
                    throw new AdException(StringDecoder.decode("", ""));
                }
                return service.getOAID();
            });
        }
    }
}
