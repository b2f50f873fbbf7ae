/*
 * Handles interaction events of the full-screen video ad held by a FullScreenVideoManager. On
 * show, bar click and completion it reads the stored ad's winning eCPM record from the mediation
 * layer. It forwards the slot, resolved config and eCPM to the matching report method of the
 * manager. Show and close first notify the app-level SDK listener when one is registered, and
 * close also asks the manager to load the next ad. Skips are only logged.
 */
package com.mellador.cn.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.mellador.cn.ad.sdk.WonderAdSdkListener;

public final class FullScreenAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenVideoManager manager;

    public FullScreenAdListener(FullScreenVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClose() {
        AdLog.logInfo("GMInterstitialManager " + FullScreenVideoManager.getCodeId(manager) + ": onAdClose");
        WonderAdSdkListener listener = AdConfigResolver.getSdkListener();
        if (listener != null) {
            listener.onFullScreenVideoClose();
        }
        // A new ad is requested on every close, so the next show can use a freshly loaded ad
        // without a separate preload call.
        manager.loadAd();
    }

    @Override
    public void onAdShow() {
        AdLog.logInfo("GMInterstitialManager " + FullScreenVideoManager.getCodeId(manager) + ": onAdShow");
        WonderAdSdkListener listener = AdConfigResolver.getSdkListener();
        if (listener != null) {
            listener.onFullScreenVideoAdShow();
        }
        TTFullScreenVideoAd fullScreenVideoAd = FullScreenVideoManager.getAd(manager);
        // Reporting is skipped silently when the ad, its mediation manager or its eCPM record is
        // null; the SDK listener callback above has already run by then.
        if (fullScreenVideoAd != null) {
            MediationFullScreenManager mediationManager = fullScreenVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    manager.reportShow(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
        // The event is tracked after the show report, whether or not that report took place.
        EventTracker.track(StringDecoder.decode("", ""), "");
    }

    @Override
    public void onAdVideoBarClick() {
        AdLog.logInfo("GMInterstitialManager " + FullScreenVideoManager.getCodeId(manager) + ": onAdVideoBarClick");
        // A click on the video bar follows the same lookup path as a show but ends in reportClick.
        TTFullScreenVideoAd fullScreenVideoAd = FullScreenVideoManager.getAd(manager);
        if (fullScreenVideoAd != null) {
            MediationFullScreenManager mediationManager = fullScreenVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    manager.reportClick(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        // Skipping produces no report; only onVideoComplete calls reportComplete.
        AdLog.logInfo("GMInterstitialManager " + FullScreenVideoManager.getCodeId(manager) + ": onSkippedVideo");
    }

    @Override
    public void onVideoComplete() {
        AdLog.logInfo("GMInterstitialManager " + FullScreenVideoManager.getCodeId(manager) + ": onVideoComplete");
        TTFullScreenVideoAd fullScreenVideoAd = FullScreenVideoManager.getAd(manager);
        if (fullScreenVideoAd != null) {
            MediationFullScreenManager mediationManager = fullScreenVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    manager.reportComplete(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }
}
