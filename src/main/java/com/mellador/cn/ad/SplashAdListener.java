/*
 * Handles events of the splash ad held by a SplashAdManager. On click and show it reads the stored
 * ad's winning eCPM record through the mediation layer. It forwards the slot, resolved config and
 * eCPM to the manager's report methods, and skips the report when any of those pieces is null. On
 * close it removes the splash container from the manager's content view and loads the next splash
 * ad.
 */
package com.mellador.cn.ad;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public final class SplashAdListener implements CSJSplashAd.SplashAdListener {
    public final SplashAdManager manager;

    public SplashAdListener(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        AdLog.logInfo("GMSplashManager " + SplashAdManager.getCodeId(manager) + ": onSplashAdClick");
        // The ad is read from the manager rather than taken from the callback argument, so the
        // report refers to the ad the manager currently holds.
        CSJSplashAd csjSplashAd = SplashAdManager.getAd(manager);
        if (csjSplashAd != null) {
            MediationSplashManager mediationManager = csjSplashAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    manager.reportClick(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int n) {
        AdLog.logInfo("GMSplashManager " + SplashAdManager.getCodeId(manager) + ": onSplashAdClose");
        // If no content view is held, the container is left in place, but a new ad is still
        // loaded.
        ViewGroup contentView = SplashAdManager.getContentView(manager);
        if (contentView != null) {
            contentView.removeView(SplashAdManager.getSplashContainer(manager));
        }
        manager.loadAd();
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        AdLog.logInfo("GMSplashManager " + SplashAdManager.getCodeId(manager) + ": onSplashAdShow");
        CSJSplashAd csjSplashAd = SplashAdManager.getAd(manager);
        if (csjSplashAd != null) {
            MediationSplashManager mediationManager = csjSplashAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    manager.reportShow(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }
}
