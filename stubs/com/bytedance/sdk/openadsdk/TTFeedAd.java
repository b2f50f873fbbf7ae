// Stand-in for the GroMore/Pangle ad SDK's feed ad (com.bytedance.sdk.openadsdk.TTFeedAd).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.Collections;
import java.util.List;

/**
 * A text creative built from the slot. Template (express) ads render their own view; self-rendered ads
 * are bound by the app through registerViewForInteraction. Either counts as shown once on screen.
 */
public final class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final MediationNativeManager mediationManager;
    private final TTAdDislike dislike = new TTAdDislike();
    private final String title;
    private final String description;
    private final String source;
    private final int imageMode;
    private final float expressWidth;
    private final float expressHeight;
    private MediationExpressRenderListener expressRenderListener;
    private View expressView;

    TTFeedAd(Context context, AdSlot slot, int index, boolean express) {
        this.context = context;
        mediationManager = new MediationNativeManager(slot.getCodeId(), express);
        title = "Ad " + (index + 1) + " of " + slot.getAdCount();
        description = "Code " + slot.getCodeId() + ", " + slot.getImgAcceptedWidth() + "x" + slot.getImgAcceptedHeight();
        source = slot.getCodeId();
        imageMode = slot.getImgAcceptedHeight() > slot.getImgAcceptedWidth()
                ? TTAdConstant.IMAGE_MODE_VERTICAL_IMG : TTAdConstant.IMAGE_MODE_LARGE_IMG;
        expressWidth = slot.getExpressViewAcceptedWidth();
        expressHeight = slot.getExpressViewAcceptedHeight();
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    /**
     * The activity is ignored in this stub, which only keeps the callback; the real SDK uses the
     * activity to show its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike.callback = callback;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return dislike;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        expressRenderListener = listener;
    }

    /** Template ads only: builds the ad's view and reports it rendered. */
    public void render() {
        if (!mediationManager.isExpress() || !mediationManager.isReady()) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(title + "\n" + description);
        view.setOnClickListener(v -> {
            if (expressRenderListener != null) expressRenderListener.onAdClick();
        });
        TTAdNative.whenShown(view, () -> {
            if (expressRenderListener != null) expressRenderListener.onAdShow();
        });
        expressView = view;
        if (expressRenderListener != null) {
            expressRenderListener.onRenderSuccess(view, expressWidth, expressHeight, true);
        }
    }

    /** The rendered template view; a self-rendered text ad has no media view of its own. */
    public View getAdView() {
        return expressView;
    }

    /**
     * This stub ignores imageViews and dislikeView and only wires click listeners and the show
     * event; the real SDK also handles the views it is given for images and dislike.
     */
    public void registerViewForInteraction(ViewGroup container, List<ImageView> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        for (View v : creativeViews) {
            if (v != null) v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        }
        TTAdNative.whenShown(container, () -> listener.onAdShow(this));
    }

    public int getImageMode() {
        return imageMode;
    }

    /**
     * Always empty in this stub; the real SDK returns the creative's images.
     */
    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /**
     * Null in this stub; the real SDK returns the ad's icon image.
     */
    public TTImage getIcon() {
        return null;
    }

    /**
     * Null in this stub; the real SDK returns the ad logo bitmap.
     */
    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * A fixed label in this stub; the real SDK gives the ad's own call-to-action text.
     */
    public String getButtonText() {
        return "Open";
    }

    /** Only app-download ads carry compliance info; these open a landing page. */
    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public void destroy() {
        mediationManager.destroy();
        expressView = null;
    }
}
