// Stand-in for the GroMore/Pangle ad SDK's template (express) banner ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/** Its view renders and counts as shown once it is on screen; a click on it is an ad click. */
public final class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final MediationNativeManager mediationManager;
    private final TextView expressAdView;
    private final TTAdDislike dislike = new TTAdDislike();
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, int index) {
        mediationManager = new MediationNativeManager(slot.getCodeId(), true);
        expressAdView = new TextView(context);
        expressAdView.setText("Ad " + (index + 1) + " · " + slot.getCodeId());
        expressAdView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
        });
        // This stub reports render success once the view is on screen, with no render() call; the
        // real SDK renders on render() and reports the result then.
        TTAdNative.whenShown(expressAdView, () -> {
            if (listener != null) {
                listener.onRenderSuccess(expressAdView, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                listener.onAdShow(expressAdView, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public View getExpressAdView() {
        return mediationManager.isReady() ? expressAdView : null;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored in this stub, which only keeps the callback.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike.callback = callback;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return dislike;
    }

    public void destroy() {
        mediationManager.destroy();
    }
}
