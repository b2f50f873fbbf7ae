/*
 * Receives the load result of a full-screen video ad for a FullScreenVideoManager. A load error
 * becomes a show failure only while a show is pending. The ad is stored both when it loads and
 * when it is cached, but only the cached callback restarts a pending show and reports the ad's
 * eCPM.
 */
package com.mellador.cn.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

public final class InterstitialAdListener implements TTAdNative.FullScreenVideoAdListener {
    public final FullScreenVideoManager manager;

    public InterstitialAdListener(FullScreenVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(int code, String message) {
        AdLog.logInfo("GMInterstitialManager " + FullScreenVideoManager.getCodeId(this.manager) + ": onError errorCode:" + code + ", errorMsg:" + message);
        // Without a pending show the error is only logged. A null message is replaced before it
        // reaches onAdShowFail.
        if (this.manager.isPendingShowAd()) {
            this.manager.stop();
            this.manager.onAdShowFail(code, message == null ? StringDecoder.decode("", "") : message);
        }

    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        AdLog.logInfo("GMInterstitialManager " + FullScreenVideoManager.getCodeId(this.manager) + ": onFullScreenVideoAdLoad");
        // The ad is stored as soon as it loads, but a pending show is not restarted until the
        // cached callback below.
        FullScreenVideoManager.setAd(this.manager, ad);
    }

    @Override
    public final void onFullScreenVideoCached() {
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        AdLog.logInfo("GMInterstitialManager " + FullScreenVideoManager.getCodeId(this.manager) + ": onFullScreenVideoCached");
        // The ad is stored again before stop() and start(), so a restarted show runs with the
        // cached ad already held by the manager.
        FullScreenVideoManager.setAd(this.manager, ad);
        if (this.manager.isPendingShowAd()) {
            this.manager.stop();
            this.manager.start();
        }

        TTFullScreenVideoAd cachedAd = FullScreenVideoManager.getAd(this.manager);
        if (cachedAd != null) {
            MediationFullScreenManager mediationManager = cachedAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.manager.reportEcpm(AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }
}
