// Stand-in for GroMore's custom-network init config (com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig).
package com.bytedance.sdk.openadsdk.mediation.custom;

/** What GroMore hands a custom network's init: the network's app id as configured in the mediation console. */
public final class MediationCustomInitConfig {
    private final String appId;

    public MediationCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
