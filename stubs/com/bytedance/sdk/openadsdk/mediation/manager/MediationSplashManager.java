// Stand-in for GroMore's mediation manager of a Splash ad (com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager).
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationSplashManager extends MediationBaseManager {
    public MediationSplashManager(String codeId) {
        super(codeId);
    }
}
