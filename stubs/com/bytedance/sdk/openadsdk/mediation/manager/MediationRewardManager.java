// Stand-in for GroMore's mediation manager of a Reward ad (com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager).
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationRewardManager extends MediationBaseManager {
    public MediationRewardManager(String codeId) {
        super(codeId);
    }
}
