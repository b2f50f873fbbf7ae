// Stand-in for the GDT (Tencent ads) SDK's entry point (com.qq.e.comm.managers.GDTAdSdk).
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static volatile String appId;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /** Starts once an app id was given. */
    public static void start(OnStartListener listener) {
        String id = appId;
        if (id == null || id.trim().isEmpty()) {
            listener.onStartFailed(new IllegalStateException("GDTAdSdk.initWithoutStart was not called with an app id"));
        } else {
            listener.onStartSuccess();
        }
    }
}
