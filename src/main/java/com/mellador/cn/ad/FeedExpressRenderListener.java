/*
 * Reacts to rendering and interaction events of the feed ad held by a FeedAdManager. For clicks
 * and shows it reads the mediation layer's winning eCPM record from the stored ad and passes its
 * slot, resolved config and eCPM to the manager's report methods. A show also notifies the
 * app-level SDK listener first. A render failure reports a fixed error to the manager and requests
 * a new ad. A render success moves the ad view into the manager's container and replaces any
 * earlier content.
 */
package com.mellador.cn.ad;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.mellador.cn.ad.sdk.WonderAdSdkListener;


public final class FeedExpressRenderListener implements MediationExpressRenderListener {
    public final FeedAdManager manager;

    public FeedExpressRenderListener(FeedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClick() {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(manager) + ": onAdClick");
        // Each report needs the ad, its mediation manager and its eCPM record; if any of them is
        // null, the event is only logged.
        TTFeedAd ttFeedAd = FeedAdManager.getFeedAd(manager);
        if (ttFeedAd != null) {
            MediationNativeManager mediationManager = ttFeedAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    manager.reportClick(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }

    @Override
    public void onAdShow() {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(manager) + ": onAdShow");
        WonderAdSdkListener listener = AdConfigResolver.getSdkListener();
        if (listener != null) {
            listener.onFeedAdShow();
        }
        TTFeedAd ttFeedAd = FeedAdManager.getFeedAd(manager);
        if (ttFeedAd != null) {
            MediationNativeManager mediationManager = ttFeedAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    manager.reportShow(showEcpm.getSlotId(), AdConfigResolver.resolve(showEcpm), showEcpm.getEcpm());
                }
            }
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(manager) + ": onRenderFail");
        // The SDK's own message and code are dropped; the manager always receives the error built
        // from code 10000003.
        AdError error = AdErrorFactory.create(10000003);
        manager.onAdShowFail(error.getCode(), error.getMessage());
        manager.loadAd();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean adLogo) {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(manager) + ": onRenderSuccess");
        TTFeedAd ttFeedAd = FeedAdManager.getFeedAd(manager);
        View expressAdView = ttFeedAd != null ? ttFeedAd.getAdView() : null;
        if (expressAdView != null) {
            expressAdView.setBackgroundColor(Color.WHITE);
        }
        // The view is detached from any earlier parent first, because an Android View can have
        // only one parent and addView throws if it already has one.
        ScreenUtils.removeFromParent(expressAdView);
        ViewGroup container = FeedAdManager.getContainer(manager);
        if (container != null) {
            container.removeAllViews();
        }
        // The container is fetched again after each step instead of being held in a local, so each
        // step works on whatever container the manager returns at that moment.
        FeedAdManager.refreshLayout(manager);
        ViewGroup container2 = FeedAdManager.getContainer(manager);
        if (container2 != null) {
            container2.setVisibility(View.VISIBLE);
        }
        ViewGroup container3 = FeedAdManager.getContainer(manager);
        if (container3 != null) {
            container3.addView(expressAdView);
        }
    }
}
