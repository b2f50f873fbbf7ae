package com.mellador.cn.ad;

import kotlin.jvm.functions.Function1;

public final class ReloadAction implements Function1<Boolean, Object> {
    public final FeedAdManager manager;

    public ReloadAction(FeedAdManager manager) {
        this.manager = manager;
    }

    // The flag is ignored; the ad is always rebuilt.
    @Override
    public Object invoke(Boolean networkConnected) {
        manager.onDestroy();
        manager.loadAd();
        return true;
    }
}
