// Stand-in for the GroMore mediation manager every ad carries (com.bytedance.sdk.openadsdk.mediation.manager).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;
    private boolean ready = true;

    /** The stand-in serves its own ads and runs no auction: the ad's slot is the code id, its price 0. */
    public MediationBaseManager(String codeId) {
        showEcpm = new MediationAdEcpmInfo("pangle", codeId, "0");
    }

    public boolean isReady() {
        return ready;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        ready = false;
    }
}
