/*
 * Receives interaction events for a feed ad held by a FeedAdManager. Clicks and shows are reported
 * to the manager with the slot id and eCPM read from the manager's stored feed ad through its
 * mediation manager. A show also notifies the registered WonderAdSdkListener, while a creative
 * click is only logged and never reported as a click.
 */
package com.mellador.cn.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.mellador.cn.ad.sdk.WonderAdSdkListener;

public final class FeedInteractionListener implements TTNativeAd.AdInteractionListener {
    public FeedInteractionListener(FeedAdManager manager) {
        this.manager = manager;
    }

    public final FeedAdManager manager;

    @Override
    public final void onAdClicked(View view, TTNativeAd ad) {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(this.manager) + " 自渲染 onAdClicked");
        // The ad passed in is ignored and the stored feed ad is used instead. Any null along the
        // ad, mediation manager and show eCPM skips the report.
        TTFeedAd feedAd = FeedAdManager.getFeedAd(this.manager);
        if (feedAd != null) {
            MediationNativeManager mediationManager = feedAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.manager.reportClick(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }

    }

    @Override
    public final void onAdCreativeClick(View view, TTNativeAd ad) {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(this.manager) + " 自渲染 onAdCreativeClick");
    }

    @Override
    public final void onAdShow(TTNativeAd ad) {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(this.manager) + " 自渲染 onAdShow");
        // The app listener is told of the show even when no eCPM can be reported below.
        WonderAdSdkListener listener = AdConfigResolver.getSdkListener();
        if (listener != null) {
            listener.onFeedAdShow();
        }

        TTFeedAd feedAd = FeedAdManager.getFeedAd(this.manager);
        if (feedAd != null) {
            MediationNativeManager mediationManager = feedAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.manager.reportShow(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }

    }
}
