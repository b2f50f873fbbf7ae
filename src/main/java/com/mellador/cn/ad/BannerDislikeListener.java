/*
 * Handles the dislike dialog of a banner owned by a BannerAdManager. Showing and cancelling the
 * dialog are only logged, while choosing a reason drops the current banner and requests a new one.
 */
package com.mellador.cn.ad;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final BannerAdManager manager;

    public BannerDislikeListener(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel() {
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": TTAdDislike onCancel");
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": TTAdDislike onSelected");
        // The current banner is destroyed first, and only then is a fresh load started.
        this.manager.onDestroy();
        this.manager.loadAd();
    }

    @Override
    public final void onShow() {
        AdLog.logInfo("GMBannerManager " + BannerAdManager.getCodeId(this.manager) + ": TTAdDislike onShow");
    }
}
