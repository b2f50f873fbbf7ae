// Stand-in for the GDT SDK's self-rendered ad loader (com.qq.e.ads.nativ.NativeUnifiedAD).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Answers at once, on the calling thread: as many ads as asked, or an error for an empty slot id. */
public final class NativeUnifiedAD {
    static final int ERROR_EMPTY_SLOT = 4001;
    static final String ERROR_EMPTY_SLOT_MSG = "slot id is empty";

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        if (posId == null || posId.trim().isEmpty()) {
            listener.onNoAD(new AdError(ERROR_EMPTY_SLOT, ERROR_EMPTY_SLOT_MSG));
            return;
        }
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeUnifiedADData("Ad " + (i + 1) + " of " + count, "Slot " + posId));
        }
        listener.onADLoaded(ads);
    }
}
