// Stand-in for GroMore's custom-network feed loader base class (com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;
import java.util.Map;

public abstract class MediationCustomNativeLoader {
    /** GroMore's side of a load: what the adapter reports. */
    public interface LoadListener {
        void onLoadSuccess(List<? extends MediationCustomNativeAd> ads);

        void onLoadFail(int code, String message);
    }

    private volatile MediationCustomServiceConfig serviceConfig;
    private volatile LoadListener loadListener;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    /** GroMore's side: loads through the adapter and hears its result. */
    public final void startLoad(Context context, AdSlot adSlot, MediationCustomServiceConfig config, LoadListener listener) {
        serviceConfig = config;
        loadListener = listener;
        load(context, adSlot, config);
    }

    public final boolean isNativeAd() {
        return serviceConfig != null && serviceConfig.isNativeAd();
    }

    public final int getBiddingType() {
        return serviceConfig == null ? 0 : serviceConfig.getBiddingType();
    }

    public final void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
        LoadListener l = loadListener;
        if (l != null) l.onLoadSuccess(ads);
    }

    public final void callLoadFail(int code, String message) {
        LoadListener l = loadListener;
        if (l != null) l.onLoadFail(code, message);
    }

    /** GroMore tells the adapter how its bid fared; nothing to do by default. */
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }
}
