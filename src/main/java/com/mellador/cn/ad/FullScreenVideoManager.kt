/*
 * Loads and shows one full-screen video ad slot through the TTAdSdk mediation API. start shows the
 * held ad when its mediation manager reports ready; otherwise it marks a show as pending, resets
 * base state and loads again. loadAd first destroys the previous ad's mediation resources and
 * needs a live current activity, returning silently without one. Show failures clear the pending
 * flag and go to AdConfigResolver.sdkListener when one is set.
 */
package com.mellador.cn.ad

import android.content.res.Configuration
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class FullScreenVideoManager @JvmOverloads constructor(
    private val codeId: String
) : AdManagerBase(codeId), AdController {

    override val adType: AdType
        get() = AdType.FULL_SCREEN_VIDEO

    var ad: TTFullScreenVideoAd? = null

    private val loadListener = InterstitialAdListener(this)
    private val interactionListener = FullScreenAdListener(this)

    override fun loadAd() {
        AdLog.logInfo("GMInterstitialManager $codeId: loadAd")
        // Releases the previously held ad before requesting a new one; the ad field itself is not
        // cleared here.
        onDestroy()
        val activity = AppUtils.currentActivity
        if (activity == null || activity.isDestroyed) return
        // Portrait startup mode requests VERTICAL; any other mode requests HORIZONTAL. The slot is
        // muted with volume 0.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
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

    override fun onAdShowFail(code: Int, message: String) {
        isPendingShowAd = false
        AdConfigResolver.sdkListener?.run {
            onFullScreenVideoAdShowFail(code, message)
        }
    }

    override fun start() {
        // A null ad or mediation manager counts as not ready, so the else branch loads instead of
        // showing.
        if (ad?.mediationManager?.isReady == true) {
            isPendingShowAd = false
            // 设置全屏视频相关的交互监听器
            ad?.setFullScreenVideoAdInteractionListener(interactionListener)
            // 展示广告
            ad?.showFullScreenVideoAd(AppUtils.activityRef.get())
        } else {
            isPendingShowAd = true
            resetState()
            loadAd()
        }
    }

    companion object {
        /**
         * Static accessors let Java callers read and replace the held ad.
         */
        @JvmStatic
        fun getAd(manager: FullScreenVideoManager): TTFullScreenVideoAd? = manager.ad

        @JvmStatic
        fun setAd(manager: FullScreenVideoManager, ad: TTFullScreenVideoAd?) {
            manager.ad = ad
        }
    }
}
