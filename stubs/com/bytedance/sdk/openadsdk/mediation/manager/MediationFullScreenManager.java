// Stand-in for GroMore's mediation manager of a FullScreen ad (com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager).
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationFullScreenManager extends MediationBaseManager {
    public MediationFullScreenManager(String codeId) {
        super(codeId);
    }
}
