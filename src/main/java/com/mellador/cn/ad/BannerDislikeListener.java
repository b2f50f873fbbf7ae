package com.mellador.cn.ad;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final BannerAdManager manager;

    public BannerDislikeListener(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel() {
        AdLog.logInfo((new StringBuilder()).append("GMBannerManager ").append(BannerAdManager.getCodeId(this.manager)).append(": TTAdDislike onCancel").toString());
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        AdLog.logInfo((new StringBuilder()).append("GMBannerManager ").append(BannerAdManager.getCodeId(this.manager)).append(": TTAdDislike onSelected").toString());
        this.manager.onDestroy();
        this.manager.loadAd();
    }

    @Override
    public final void onShow() {
        AdLog.logInfo((new StringBuilder()).append("GMBannerManager ").append(BannerAdManager.getCodeId(this.manager)).append(": TTAdDislike onShow").toString());
    }
}
