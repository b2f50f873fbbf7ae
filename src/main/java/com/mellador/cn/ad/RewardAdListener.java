/*
 * Receives load results of a rewarded video ad for one RewardVideoManager. Both the load callback
 * and the cache callback store the ad in the manager. Only the cache callback restarts a pending
 * show and reports the ad's winning eCPM. An error reaches the manager's show-failure handler only
 * when a show is waiting.
 */
package com.mellador.cn.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public final class RewardAdListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVideoManager manager;

    public RewardAdListener(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.logInfo("GMRewardManager " + RewardVideoManager.getCodeId(manager) + ": onError errorCode:" + code + ", errorMsg:" + msg);
        // Without a pending show the error is only logged.
        if (manager.isPendingShowAd()) {
            manager.stop();
            if (msg == null) {
                msg = StringDecoder.decode("", "");
            }
            manager.onAdShowFail(code, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        AdLog.logInfo("GMRewardManager " + RewardVideoManager.getCodeId(manager) + ": onRewardVideoAdLoad");
        RewardVideoManager.setAd(manager, ad);
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        AdLog.logInfo("GMRewardManager " + RewardVideoManager.getCodeId(manager) + ": onRewardVideoCached");
        RewardVideoManager.setAd(manager, ad);
        // Pending shows are restarted here and not in onRewardVideoAdLoad, so they wait for the
        // cache callback.
        if (manager.isPendingShowAd()) {
            manager.stop();
            manager.start();
        }
        TTRewardVideoAd ad2 = RewardVideoManager.getAd(manager);
        if (ad2 != null) {
            MediationRewardManager mediationManager = ad2.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    manager.reportEcpm(AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }
}
