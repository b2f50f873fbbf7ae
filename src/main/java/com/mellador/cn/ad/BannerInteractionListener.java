/*
 * Receives click, show and render events for a banner that a BannerAdManager displays. Clicks and
 * shows are reported to the manager with the slot id and eCPM of the manager's current ad. A show
 * also notifies the app-level WonderAdSdkListener when one is registered. A render failure is
 * passed on as a fixed error and followed by a new load.
 */
package com.mellador.cn.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.mellador.cn.ad.sdk.WonderAdSdkListener;

public final class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final BannerAdManager manager;

    public BannerInteractionListener(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdClicked(View view, int type) {
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": onAdClicked");
        // The ad comes from the manager, not from the view argument. If the ad, its mediation
        // manager or its show eCPM is null, the click is logged but not reported.
        TTNativeExpressAd expressAd = BannerAdManager.getExpressAd(this.manager);
        if (expressAd != null) {
            MediationNativeManager mediationManager = expressAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.manager.reportClick(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }

    }

    @Override
    public final void onAdShow(View view, int type) {
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": onAdShow");
        // The listener is notified before the eCPM lookup and regardless of its outcome, so it
        // still hears of the show when no eCPM is available.
        WonderAdSdkListener listener = AdConfigResolver.getSdkListener();
        if (listener != null) {
            listener.onBannerAdShow();
        }

        TTNativeExpressAd expressAd = BannerAdManager.getExpressAd(this.manager);
        if (expressAd != null) {
            MediationNativeManager mediationManager = expressAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.manager.reportShow(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }

    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": onRenderFail");
        // The SDK's own message and code are dropped, and the manager receives the error built for
        // code 10000003. Unlike a load error, this is reported without checking for a pending
        // show, and loadAd then requests a replacement.
        AdError error = AdErrorFactory.create(10000003);
        this.manager.onAdShowFail(error.getCode(), error.getMessage());
        this.manager.loadAd();
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        // A successful render is only logged and changes no state.
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": onRenderSuccess");
    }
}
