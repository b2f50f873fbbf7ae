// Stand-in for the GroMore/Pangle ad SDK's reward video ad (com.bytedance.sdk.openadsdk.TTRewardVideoAd).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

/** Showing plays the video to its end: show, complete, reward for the slot's user, close. */
public final class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onAdClose();
    }

    private final AdSlot slot;
    private final MediationRewardManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        mediationManager = new MediationRewardManager(slot.getCodeId());
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        boolean played = activity != null && mediationManager.isReady();
        mediationManager.destroy(); // a video ad is shown once
        if (listener == null || !played) {
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        Bundle extra = new Bundle();
        extra.putString("userId", slot.getUserID());
        extra.putString("codeId", slot.getCodeId());
        listener.onRewardArrived(true, 0, extra);
        listener.onAdClose();
    }
}
