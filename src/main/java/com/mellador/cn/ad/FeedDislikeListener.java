/*
 * Handles the dislike dialog of a feed ad owned by a FeedAdManager, following the banner case.
 * Only choosing a reason acts, by destroying the current ad and loading another.
 */
package com.mellador.cn.ad;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class FeedDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final FeedAdManager manager;

    public FeedDislikeListener(FeedAdManager manager) {
        this.manager = manager;
     }

    @Override
    public final void onCancel() {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(this.manager) + ": TTAdDislike onCancel");
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(this.manager) + ": TTAdDislike onSelected");
        // The order matters: the disliked ad is destroyed before the next load is started.
        this.manager.onDestroy();
        this.manager.loadAd();
    }

    @Override
    public final void onShow() {
        AdLog.logInfo("GMFeedManager " + FeedAdManager.getCodeId(this.manager) + ": TTAdDislike onShow");
    }
}
