package com.mellador.cn.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import wonder.repeackage.com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

public final class OpenDeviceIdProvider implements AdIdProvider {
    public String oaidServicePackage;
    public final Context context;

    // Remembers the first installed service package that was found.
    @Override
    public boolean isAvailable() {
        boolean hasGlobalService;
        Context context2 = context;
        if (context2 == null) {
            return false;
        }
        try {
            PackageManager packageManager = context2.getPackageManager();
            if (packageManager.getPackageInfo(StringDecoder.decode("", ""), 0) != null) {
                oaidServicePackage = StringDecoder.decode("", "");
                hasGlobalService = true;
            } else if (packageManager.getPackageInfo(StringDecoder.decode("", ""), 0) != null) {
                oaidServicePackage = StringDecoder.decode("", "");
                hasGlobalService = true;
            } else {
                hasGlobalService = packageManager.getPackageInfo(oaidServicePackage = StringDecoder.decode("", ""), 0) != null;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            hasGlobalService = false;
        }
        return hasGlobalService;
    }

    public OpenDeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void loadDeviceId() {
        DeviceInfoProvider idStore = DeviceInfoHolder.instance;
        Context context = this.context;
        if (context != null) {
            // A value in the global settings takes precedence over the bound service.
            try {
                String oaidFromSettings = Settings.Global.getString(context.getContentResolver(), StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(oaidFromSettings)) {
                    ErrorLog.log(StringDecoder.decode("", "") + oaidFromSettings);
                    idStore.saveOaid(oaidFromSettings);
                    return;
                }
            } catch (Exception e) {
                ErrorLog.log(e);
            }
            if (TextUtils.isEmpty(oaidServicePackage) && !isAvailable()) {
                new AdException(StringDecoder.decode("", ""));
                idStore.loadDeviceId();
                return;
            }
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(oaidServicePackage);
            ServiceBinder.bind(context, intent, binder -> {
                OpenDeviceIdentifierService service = OpenDeviceIdentifierService.Stub.asInterface(binder);
                if (service.isOaidTrackLimited()) {
                    throw new AdException(StringDecoder.decode("", ""));
                }
                return service.getOaid();
            });
        }
    }
}
