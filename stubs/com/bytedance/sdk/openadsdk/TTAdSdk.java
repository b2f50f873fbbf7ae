// Stand-in for the GroMore/Pangle ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Stands for the mediation console's per-code-id choice of template (express) rendering for feed
     * ads; a feed code id not in here is served self-rendered.
     */
    public static final Set<String> expressFeedCodeIds = new HashSet<>();

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean started;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInit() {
        return config != null && config.getAppId() != null && !config.getAppId().trim().isEmpty();
    }

    public static void start(Callback callback) {
        if (isInit()) {
            started = true;
            callback.success();
        } else {
            callback.fail(4000, "TTAdSdk.init was not called with an app id");
        }
    }

    static boolean isStarted() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
