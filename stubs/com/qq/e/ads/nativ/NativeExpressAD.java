// Stand-in for the GDT SDK's template ad loader (com.qq.e.ads.nativ.NativeExpressAD).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Answers at once, on the calling thread: as many template views as asked, or an error for an empty slot id. */
public final class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView ad);

        void onRenderSuccess(NativeExpressADView ad);

        void onADExposure(NativeExpressADView ad);

        void onADClicked(NativeExpressADView ad);

        void onADClosed(NativeExpressADView ad);

        void onADLeftApplication(NativeExpressADView ad);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        // Only an empty slot id fails here; the GDT SDK also reports no-fill and network errors
        // through onNoAD.
        if (posId == null || posId.trim().isEmpty()) {
            listener.onNoAD(new AdError(NativeUnifiedAD.ERROR_EMPTY_SLOT, NativeUnifiedAD.ERROR_EMPTY_SLOT_MSG));
            return;
        }
        List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeExpressADView(context, size, "Ad " + (i + 1) + " of " + count + ", slot " + posId, listener));
        }
        listener.onADLoaded(ads);
    }
}
