// Stand-in for GroMore's mediation manager of a feed/express ad (com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager).
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationNativeManager extends MediationBaseManager {
    private final boolean express;

    public MediationNativeManager(String codeId, boolean express) {
        super(codeId);
        this.express = express;
    }

    public boolean isExpress() {
        return express;
    }

    /**
     * Always true in this stub, whatever the ad.
     */
    public boolean hasDislike() {
        return true;
    }
}
