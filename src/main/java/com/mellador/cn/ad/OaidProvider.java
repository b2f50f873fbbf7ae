/*
 * Checks whether a given package is installed and reads an OAID by binding to a service in that
 * package over AIDL. loadDeviceId builds an explicit Intent from a decoded action, package and
 * class name, then passes ServiceBinder.bind a resolver that turns the service's binder into the
 * OAID.
 */
package com.mellador.cn.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import wonder.repeackage.com.asus.msa.SupplementaryDID.IDidAidlInterface;

/**
 * oaid 获取器
 */
public final class OaidProvider implements AdIdProvider {

    public final Context context;

    public OaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;// 没有上下文
        }
        try {
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // false.
            return context.getPackageManager().getPackageInfo(StringDecoder.decode("", ""), 0) != null;
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;// 可能未安装
        }
    }

    @Override
    public void loadDeviceId() {
        // With a null context nothing is bound and no OAID is produced.
        if (context != null) {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            String packageName = StringDecoder.decode("", "");
            // The class name is the package name with a decoded suffix added.
            String className = packageName + StringDecoder.decode("", "");
            ComponentName component = new ComponentName(packageName, className);
            intent.setComponent(component);
            // 打开连接
            AsyncResolver<String> resolver = binder -> {
                // 接口
                IDidAidlInterface iface = IDidAidlInterface.Stub.asInterface(binder);
                // 检查
                if (iface == null) {
                    throw new AdException(StringDecoder.decode("", ""));
                }
                if (!iface.isSupport()) {
                    throw new AdException(StringDecoder.decode("", ""));
                }
                return iface.getOAID();
            };
            // 绑定
            ServiceBinder.bind(context, intent, resolver);
        }
    }
}
