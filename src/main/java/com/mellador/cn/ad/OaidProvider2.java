/*
 * Reads a device identifier from an external service reached by intent. isAvailable checks that a
 * given package is installed. loadDeviceId first starts the service, then binds to it and queries
 * an MsaIdInterface binder, throwing AdException when the binder is missing or reports no support.
 * Both methods need a non-null context.
 */
package com.mellador.cn.ad;

import android.content.Context;
import android.content.Intent;

import wonder.repeackage.com.bun.lib.MsaIdInterface;

public final class OaidProvider2 implements AdIdProvider {
    public final Context context;

    public OaidProvider2(Context context) {
        this.context = context;
    }

    @Override
    public final void loadDeviceId() {
        if(this.context != null) {
            // The same package string is used for both intents, as the component package and as
            // the prefix of the class name.
            String servicePackage = StringDecoder.decode("", "");
            Context appContext;
            try {
                appContext = this.context;
                Intent startIntent = new Intent(StringDecoder.decode("", ""));
                startIntent.setClassName(servicePackage, servicePackage + StringDecoder.decode("", ""));
                startIntent.putExtra(StringDecoder.decode("", ""), appContext.getPackageName());
                startIntent.putExtra(StringDecoder.decode("", ""), true);
                appContext.startService(startIntent);
            } catch (Exception e) {
                ErrorLog.log(e);
            }

            // Java does not treat the assignment inside the try as definite after the catch, so
            // appContext is set again before use.
            appContext = this.context;
            Intent bindIntent = new Intent(StringDecoder.decode("", ""));
            bindIntent.setClassName(servicePackage, servicePackage + StringDecoder.decode("", ""));
            bindIntent.putExtra(StringDecoder.decode("", ""), appContext.getPackageName());
            // Bind to the MSA identifier service and read the OAID from its binder
            ServiceBinder.bind(appContext, bindIntent, service -> {
                MsaIdInterface msaIdInterface = MsaIdInterface.Stub.asInterface(service);
                if(msaIdInterface == null) {
                    throw new AdException(StringDecoder.decode("", ""));
                }
                if(!msaIdInterface.isSupported()) {
                    throw new AdException(StringDecoder.decode("", ""));
                }
                return msaIdInterface.getOAID();
            });
        }
    }

    @Override
    public final boolean isAvailable() {
        if(this.context == null) {
            return false;
        } else {
            try {
                // getPackageInfo throws when the package is not installed, and the catch turns
                // that into false.
                return this.context.getPackageManager().getPackageInfo(StringDecoder.decode("", ""), 0) != null;
            } catch (Exception e) {
                ErrorLog.log(e);
                return false;
            }
        }
    }
}
