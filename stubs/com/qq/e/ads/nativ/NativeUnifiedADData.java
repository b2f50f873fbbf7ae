// Stand-in for the GDT SDK's self-rendered ad (com.qq.e.ads.nativ.NativeUnifiedADData).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A text ad; once bound, it is exposed when its container is on screen and clicked through its click views. */
public final class NativeUnifiedADData {
    private final String title;
    private final String desc;
    private NativeADEventListener eventListener;
    private boolean destroyed;

    NativeUnifiedADData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews) {
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(clicked -> {
                if (!destroyed && eventListener != null) eventListener.onADClicked();
            });
        }
        NativeExpressADView.whenShown(container, () -> {
            if (!destroyed && eventListener != null) eventListener.onADExposed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
