// Stand-in for the GroMore/Pangle ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Answers each load later on the main thread, as a network load would: an ad built from the slot, or an error. */
public final class TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /** Why a slot cannot be served (code at [0], message at [1]), or null when it can. */
    private static Object[] refusal(AdSlot slot) {
        // This stub refuses only these two cases and otherwise always serves ads built from the
        // slot, without any request. The SDK's loader fetches ads from its server and can also
        // fail for reasons such as no fill or network errors.
        if (!TTAdSdk.isStarted()) {
            return new Object[]{4000, "TTAdSdk is not started"};
        }
        if (slot.getCodeId() == null || slot.getCodeId().trim().isEmpty()) {
            return new Object[]{40004, "code id is blank"};
        }
        return null;
    }

    /**
     * The timeout is ignored in this stub, while the SDK's loader reports a failure when it runs
     * out.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        MAIN.post(() -> {
            Object[] error = refusal(slot);
            if (error != null) {
                listener.onSplashLoadFail(new CSJAdError((Integer) error[0], (String) error[1]));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            Object[] error = refusal(slot);
            if (error != null) {
                listener.onError((Integer) error[0], (String) error[1]);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            Object[] error = refusal(slot);
            if (error != null) {
                listener.onError((Integer) error[0], (String) error[1]);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        MAIN.post(() -> {
            Object[] error = refusal(slot);
            if (error != null) {
                listener.onError((Integer) error[0], (String) error[1]);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context, slot, i));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        MAIN.post(() -> {
            Object[] error = refusal(slot);
            if (error != null) {
                listener.onError((Integer) error[0], (String) error[1]);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTFeedAd(context, slot, i, TTAdSdk.expressFeedCodeIds.contains(slot.getCodeId())));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    /** Runs {@code action} once, when {@code view} is on screen (attached to a window). */
    static void whenShown(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
