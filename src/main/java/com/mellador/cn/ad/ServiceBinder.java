package com.mellador.cn.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds a device-id service, reads the id through the resolver and hands it to the device info;
 * when the service can't be bound or read, the device info falls back to its own id.
 */
public final class ServiceBinder {

    public static void bind(final Context context, Intent intent, final AsyncResolver<String> resolver) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                String id = null;
                try {
                    id = resolver.resolve(service);
                } catch (Exception e) {
                    ErrorLog.log(e);
                } finally {
                    context.unbindService(this);
                }
                DeviceInfoHolder.instance.saveOaid(id);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ErrorLog.log(e);
            bound = false;
        }
        if (!bound) {
            DeviceInfoHolder.instance.saveOaid(null);
        }
    }
}
