/*
 * Loads and shows one rewarded video ad slot through the TTAdSdk mediation API and reports whether
 * the reward was earned. start shows the ready ad with the shared interaction listener, or marks a
 * show pending and reloads; loadAd destroys the previous ad first and needs a live activity. The
 * rewarded flag is set from outside through setRewarded. onVideoClosed reads it, reports it,
 * clears it and then reloads the next ad. startRetry polls on the main thread so that the close
 * report still happens when the reward arrives late or never.
 */
package com.mellador.cn.ad

import android.content.res.Configuration
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardVideoManager @JvmOverloads constructor(
    private val codeId: String
) : AdManagerBase(codeId), AdController {

    override val adType: AdType
        get() = AdType.REWARD_VIDEO

    var ad: TTRewardVideoAd? = null
    private var rewarded = false
    private var retryCount = 0

    // 等待重试的协程
    private var retryJob: Job? = null

    private val loadListener = RewardAdListener(this)
    private val interactionListener = RewardInteractionListener(this)


    fun setRewarded(value: Boolean) {
        rewarded = value
    }

    fun isRewarded(): Boolean {
        return rewarded
    }

    fun startRetry() {
        // 启动一个新的协程
        retryJob = CoroutineScope(Dispatchers.Main).launch {
            // Trace with retryCount at 0 and no reward: each 500 ms pass raises the count to 1, 2,
            // 3 and then 4. At 4 the close fires, about 2000 ms after the start. If rewarded turns
            // true during a wait, the close fires on the next pass.
            while (!rewarded && retryCount <= 3) {
                delay(500L) // 等待500毫秒
                retryCount++
                if (rewarded || retryCount > 3) {
                    // onVideoClosed resets retryCount to 0, so the next startRetry again allows
                    // four passes.
                    onVideoClosed()
                    // 取消重试协程
                    retryJob?.cancel()
                    break
                }
            }
        }

    }

    override fun loadAd() {
        AdLog.logInfo("GMRewardManager $codeId: loadAd")
        onDestroy()
        val activity = AppUtils.currentActivity
        if (activity == null || activity.isDestroyed) return
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
            AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(UserInfo.getUserId())
                .setOrientation(if (AppStartupHelper.mode == Configuration.ORIENTATION_PORTRAIT) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0f)
                        .setBidNotify(true)
                        .build()
                )
                .build(),
            loadListener
        )
    }

    override fun onDestroy() {
        ad?.mediationManager?.destroy()
    }

    fun onVideoClosed() {
        // Reports the flag before clearing it, so the listener sees the value for the ad that just
        // closed.
        retryCount = 0
        AdConfigResolver.sdkListener?.onRewardVideoAdClose(rewarded)
        rewarded = false
        loadAd()
    }

    override fun onAdShowFail(code: Int, message: String) {
        isPendingShowAd = false
        AdConfigResolver.sdkListener?.onRewardVideoAdShowFail(code, message)
        // Unlike the full-screen manager, a show failure here also asks the loading dialog to
        // close.
        LoadingDialogManager.dismissLoadingIfStale()
    }

    override fun start() {
        if (ad?.mediationManager?.isReady == true) {
            isPendingShowAd = false
            // 设置激励视频相关的交互监听器
            ad?.setRewardAdInteractionListener(interactionListener)
            // 展示广告
            ad?.showRewardVideoAd(AppUtils.activityRef.get())
        } else {
            isPendingShowAd = true
            resetState()
            loadAd()
        }
    }

    companion object {
        @JvmStatic
        fun getAd(manager: RewardVideoManager): TTRewardVideoAd? = manager.ad

        @JvmStatic
        fun setAd(manager: RewardVideoManager, ad: TTRewardVideoAd?) {
            manager.ad = ad
        }
    }
}
