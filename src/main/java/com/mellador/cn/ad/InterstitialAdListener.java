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
        AdLog.logInfo((new StringBuilder()).append("GMInterstitialManager ").append(FullScreenVideoManager.getCodeId(this.manager)).append(": onError errorCode:").append(code).append(", errorMsg:").append(message).toString());
        if (this.manager.isPendingShowAd()) {
            this.manager.stop();
            this.manager.onAdShowFail(code, message == null ? StringDecoder.decode("", "") : message);
        }

    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        AdLog.logInfo((new StringBuilder()).append("GMInterstitialManager ").append(FullScreenVideoManager.getCodeId(this.manager)).append(": onFullScreenVideoAdLoad").toString());
        FullScreenVideoManager.setAd(this.manager, ad);
    }

    @Override
    public final void onFullScreenVideoCached() {
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        AdLog.logInfo((new StringBuilder()).append("GMInterstitialManager ").append(FullScreenVideoManager.getCodeId(this.manager)).append(": onFullScreenVideoCached").toString());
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
                    FullScreenVideoManager currentManager = this.manager;
                    showEcpm.getSlotId();
                    currentManager.reportEcpm(AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }
}
