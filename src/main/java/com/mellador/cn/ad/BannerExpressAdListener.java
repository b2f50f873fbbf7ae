/*
 * Receives the result of a banner load request for a BannerAdManager. A load error becomes a show
 * failure only while a show is pending. A successful load stores the first returned ad in the
 * manager, restarts a pending show, and reports that ad's eCPM, read through its mediation
 * manager.
 */
package com.mellador.cn.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

public final class BannerExpressAdListener implements TTAdNative.NativeExpressAdListener {
    public final BannerAdManager manager;

    public BannerExpressAdListener(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(int code, String message) {
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": onError errorCode:" + code + ", errorMsg:" + message);
        // With no pending show, the error is only logged and the manager's state is left
        // unchanged.
        if (this.manager.isPendingShowAd()) {
            this.manager.stop();
            this.manager.onAdShowFail(code, message == null ? StringDecoder.decode("", "") : message);
        }

    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": onNativeExpressAdLoad");
        // A null or empty list stores and reports nothing. With several ads only the first is
        // kept, so a list of three leaves the other two unused.
        if (list != null && !list.isEmpty()) {
            // The ad is stored before stop() and start(), so a restarted show runs with the new ad
            // already held by the manager.
            BannerAdManager.setExpressAd(this.manager, list.get(0));
            if (this.manager.isPendingShowAd()) {
                this.manager.stop();
                this.manager.start();
            }

            // The ad is read back from the manager. eCPM is reported only when the ad, its
            // mediation manager and its show eCPM are all non-null.
            TTNativeExpressAd expressAd = BannerAdManager.getExpressAd(this.manager);
            if (expressAd != null) {
                MediationNativeManager mediationManager = expressAd.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        this.manager.reportEcpm(AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                    }
                }
            }
        }

    }
}
