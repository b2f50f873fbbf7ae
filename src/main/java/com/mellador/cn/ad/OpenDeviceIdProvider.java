/*
 * Obtains a device ID through the OpenDeviceIdentifierService interface. isAvailable checks up to
 * three packages in order and records the match in oaidServicePackage. loadDeviceId first tries a
 * global settings value, then binds that package's service. When no package is found, it hands
 * loading to the shared DeviceInfoHolder store. loadDeviceId relies on the recorded package,
 * calling isAvailable itself if none is set yet.
 */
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
        if (context == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // The first two matches end the search. The third package name is stored before its
            // check, so oaidServicePackage holds it even when that package is missing.
            if (isInstalled(packageManager, StringDecoder.decode("", ""))) {
                oaidServicePackage = StringDecoder.decode("", "");
                hasGlobalService = true;
            } else if (isInstalled(packageManager, StringDecoder.decode("", ""))) {
                oaidServicePackage = StringDecoder.decode("", "");
                hasGlobalService = true;
            } else {
                hasGlobalService = isInstalled(packageManager, oaidServicePackage = StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            hasGlobalService = false;
        }
        return hasGlobalService;
    }

    // A package that is not installed is not found: no exception, so the next one is looked up.
    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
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
                // A null or empty setting falls through to the service path, as does any exception
                // while reading it.
                if (!TextUtils.isEmpty(oaidFromSettings)) {
                    ErrorLog.log(StringDecoder.decode("", "") + oaidFromSettings);
                    idStore.saveOaid(oaidFromSettings);
                    return;
                }
            } catch (Exception e) {
                ErrorLog.log(e);
            }
            // isAvailable runs here only if no package is recorded yet; if it still finds none,
            // loading is handed to idStore and no bind happens.
            if (TextUtils.isEmpty(oaidServicePackage) && !isAvailable()) {
                idStore.loadDeviceId();
                return;
            }
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(oaidServicePackage);
            ServiceBinder.bind(context, intent, binder -> {
                OpenDeviceIdentifierService service = OpenDeviceIdentifierService.Stub.asInterface(binder);
                // A tracking limit aborts the bind callback with AdException instead of returning
                // the ID.
                if (service.isOaidTrackLimited()) {
                    throw new AdException(StringDecoder.decode("", ""));
                }
                return service.getOaid();
            });
        }
    }
}
