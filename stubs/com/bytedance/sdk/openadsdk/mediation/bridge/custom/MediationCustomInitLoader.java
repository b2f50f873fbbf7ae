// Stand-in for GroMore's custom-network init base class (com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

/**
 * Success goes only to the Runnable passed to startInit, which calls initializeADN directly; no
 * GroMore machinery runs.
 */
public abstract class MediationCustomInitLoader {
    private volatile boolean init;
    private volatile Runnable onInitSuccess;

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra);

    /** GroMore's side: initialises the network through the adapter and learns of its success. */
    public final void startInit(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra,
                                Runnable onSuccess) {
        onInitSuccess = onSuccess;
        initializeADN(context, config, localExtra);
    }

    public final boolean isInit() {
        return init;
    }

    public final void callInitSuccess() {
        init = true;
        Runnable r = onInitSuccess;
        if (r != null) r.run();
    }
}
