// Stand-in for GroMore's custom-network feed ad base class (com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** An ad a custom network hands GroMore: its texts, or its template view, and the events it reports. */
public abstract class MediationCustomNativeAd {
    /** GroMore's side: what it is told about the ad. */
    public interface EventListener {
        void onAdShow();

        void onAdClick();

        void onRenderSuccess(float width, float height);
    }

    private String title;
    private String description;
    private boolean expressAd;
    private volatile EventListener eventListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    /** Template ads: render the view, then report it through callRenderSuccess. */
    public void render() {
    }

    /** Template ads: the rendered view. */
    public View getExpressView() {
        return null;
    }

    /** Self-rendered ads: the app's views that show the ad and take its clicks. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews) {
    }

    public void onDestroy() {
    }

    public final void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public final void callAdShow() {
        EventListener l = eventListener;
        if (l != null) l.onAdShow();
    }

    public final void callAdClick() {
        EventListener l = eventListener;
        if (l != null) l.onAdClick();
    }

    public final void callRenderSuccess(float width, float height) {
        EventListener l = eventListener;
        if (l != null) l.onRenderSuccess(width, height);
    }
}
