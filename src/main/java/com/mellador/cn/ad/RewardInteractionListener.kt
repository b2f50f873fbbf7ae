/*
 * Relays reward-video callbacks to the game listener and to the manager's event reports. The show
 * and completion reports use the shown ad's eCPM info and are skipped when either the ad or that
 * info is missing.
 */
package com.mellador.cn.ad

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardInteractionListener(private val manager: RewardVideoManager) :
    TTRewardVideoAd.RewardAdInteractionListener {
    override fun onAdShow() {
        AdLog.logInfo("GMRewardManager ${AdManagerBase.getCodeId(manager)}: onAdShow")
        AdConfigResolver.sdkListener?.onRewardVideoAdShow()
        manager.ad?.mediationManager?.showEcpm?.let {
            manager.reportShow(it.slotId, AdConfigResolver.resolve(it), it.ecpm)
        }
    }

    override fun onVideoComplete() {
        manager.ad?.mediationManager?.showEcpm?.let {
            manager.reportComplete(it.slotId, AdConfigResolver.resolve(it), it.ecpm)
        }
    }

    /**
     * Only the validity flag is kept for the close handling; the reward type and extra data are
     * ignored.
     */
    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        manager.setRewarded(isRewardValid)
    }

    /**
     * The close is reported at once if the reward is already known, otherwise it waits via
     * startRetry.
     */
    override fun onAdClose() {
        AdLog.logInfo("GMRewardManager ${AdManagerBase.getCodeId(manager)}: onAdClose")
        // the reward may arrive after the close: wait for it a little before reporting the close
        if (manager.isRewarded()) manager.onVideoClosed() else manager.startRetry()
    }
}
