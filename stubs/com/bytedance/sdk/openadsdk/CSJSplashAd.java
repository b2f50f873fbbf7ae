// Stand-in for the GroMore/Pangle ad SDK's splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

/** Shown when its view is on screen; closes when its countdown ends, as a splash ad does. */
public final class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** Close type: the countdown ran out. */
    private static final int CLOSE_COUNTDOWN_OVER = 2;
    private static final long COUNTDOWN_MILLIS = 5000;

    private final MediationSplashManager mediationManager;
    private final TextView splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        mediationManager = new MediationSplashManager(slot.getCodeId());
        splashView = new TextView(context);
        splashView.setText(slot.getCodeId());
        splashView.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        TTAdNative.whenShown(splashView, () -> {
            mediationManager.destroy(); // a splash ad is shown once
            if (listener != null) listener.onSplashAdShow(this);
            TTAdNative.MAIN.postDelayed(() -> {
                if (listener != null) listener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER);
            }, COUNTDOWN_MILLIS);
        });
    }

    public MediationSplashManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }
}
