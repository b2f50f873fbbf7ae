/*
 * Receives the result of a feed ad request for one FeedAdManager. On success it stores the first
 * returned ad in the manager and attaches the manager's dislike listener for the current activity.
 * It then restarts a show that was waiting on the load and reports the ad's winning eCPM. On
 * failure it acts only when a show is pending: it stops that show and passes the error to the
 * manager's show-failure handler.
 */
package com.mellador.cn.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

public final class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    public final FeedAdManager manager;

    public FeedAdLoadListener(FeedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(manager) + ": onError errorCode:" + code + ", errorMsg:" + msg);
        // With no pending show the error is only logged, and the listener does not touch any ad
        // the manager already holds.
        if (manager.isPendingShowAd()) {
            manager.stop();
            if (msg == null) {
                msg = StringDecoder.decode("", "");
            }
            manager.onAdShowFail(code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(manager) + ": onFeedAdLoad");
        // Only the first ad of the list is kept; a null or empty list leaves the manager
        // unchanged.
        if (ads != null && !ads.isEmpty()) {
            FeedAdManager.setFeedAd(manager, ads.get(0));
            TTFeedAd feedAd = FeedAdManager.getFeedAd(manager);
            if (feedAd != null) {
                feedAd.setDislikeCallback(AppUtils.getCurrentActivity(), FeedAdManager.getDislikeListener(manager));
            }
            // A show requested before the load finished is stopped and started again, now with the
            // stored ad available.
            if (manager.isPendingShowAd()) {
                manager.stop();
                manager.start();
            }
            TTFeedAd feedAd2 = FeedAdManager.getFeedAd(manager);
            if (feedAd2 != null) {
                MediationNativeManager mediationManager = feedAd2.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        manager.reportEcpm(AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                    }
                }
            }
        }
    }
}
