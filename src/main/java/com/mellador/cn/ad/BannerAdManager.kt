/*
 * Shows a banner express ad in a FrameLayout that is attached, hidden, to the current activity's
 * content view when the manager is built. start shows the ad if it is loaded and ready. Otherwise
 * it marks a show as pending, resets state and reloads. loadAd requests one muted banner sized to
 * the container and passes load results to BannerExpressAdListener. When a ready ad is shown, it
 * gets the interaction and dislike listeners, and the container's gravity follows bannerPosType.
 * The companion lets code outside the class read and replace the private expressAd.
 */
package com.mellador.cn.ad

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class BannerAdManager(
    private val codeId: String
) : AdManagerBase(codeId), AdController {

    private var expressAd: TTNativeExpressAd? = null
    /**
     * This is null when no activity is held. Every later use of container is null-safe or checked.
     */
    private val container: FrameLayout? = AppUtils.activityRef.get()?.let { FrameLayout(it) }
    private val loadListener = BannerExpressAdListener(this)
    private val dislikeListener = BannerDislikeListener(this)
    private val interactionListener = BannerInteractionListener(this)

    override val adType: AdType
        get() = AdType.BANNER


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so container already
     * exists here. It starts as GONE and becomes visible only in start.
     */
    init {
        val curActivity = AppUtils.activityRef.get()
        val rootView = curActivity?.findViewById<FrameLayout>(android.R.id.content)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        container?.layoutParams = lp
        container?.visibility = View.GONE
        rootView?.addView(container)
    }

    override fun loadAd() {
        AdLog.logInfo("GMBannerManager $codeId: loadAd")
        // The previous ad is destroyed before the activity checks, so it is gone even when loadAd
        // then returns without requesting a new one.
        expressAd?.destroy()
        val ctx = AppUtils.currentActivity ?: return
        if (ctx.isDestroyed) return

        // Example: a 1080px-wide screen at density 3 gives a 180px height. The container becomes
        // 1080 by 180, and the same pixel values go to both accepted sizes in the slot.
        val screenWidth = ScreenUtils.getScreenWidth(ctx)
        val expectedHeight = ScreenUtils.dpToPx(ctx, 60f)
        container?.layoutParams?.width = screenWidth
        container?.layoutParams?.height = expectedHeight

        // Orientation is vertical only when AppStartupHelper.mode is portrait, and horizontal for
        // any other value.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(screenWidth.toFloat(), expectedHeight.toFloat())
            .setImageAcceptedSize(screenWidth, expectedHeight)
            .setUserID(UserInfo.getUserId())
            .setAdCount(1)
            .setOrientation(if (AppStartupHelper.mode == Configuration.ORIENTATION_PORTRAIT) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0f)
                    .setBidNotify(true)
                    .build()
            )
            .build()

        TTAdSdk.getAdManager().createAdNative(ctx).loadBannerExpressAd(adSlot, loadListener)
    }

    override fun onDestroy() {
        // Clearing the pending flag and hiding the container happen before the listener hears that
        // the banner was removed.
        isPendingShowAd = false
        container?.removeAllViews()
        container?.visibility = View.GONE
        AdConfigResolver.sdkListener?.onBannerAdRemoved()
        expressAd?.destroy()
    }

    override fun onAdShowFail(code: Int, message: String) {
        isPendingShowAd = false
        AdConfigResolver.sdkListener?.onBannerAdShowFail(code, message)
    }

    companion object {
        private val TAG = StringDecoder.decode("", "")

        @JvmStatic
        fun getExpressAd(manager: BannerAdManager): TTNativeExpressAd? = manager.expressAd

        @JvmStatic
        fun setExpressAd(manager: BannerAdManager, ad: TTNativeExpressAd?) {
            manager.expressAd = ad
        }
    }

    override fun start() {
        // The != true test treats a null ad, a null mediation manager and a not-ready manager all
        // as "reload".
        if (expressAd?.mediationManager?.isReady != true) {
            isPendingShowAd = true
            resetState()
            loadAd()
        } else {
            val expressAdView = expressAd?.expressAdView
            // If the ad is ready but has no view, or there is no container, nothing is shown and
            // isPendingShowAd keeps its earlier value.
            if (expressAdView != null && container != null) {
                isPendingShowAd = false
                // Both listeners are attached again on each show of a ready ad.
                expressAd?.setExpressInteractionListener(interactionListener)
                expressAd?.setDislikeCallback(AppUtils.activityRef.get(), dislikeListener)
                // Existing children are removed first, so repeated shows do not stack banners.
                container?.removeAllViews()
                // This cast expects the FrameLayout.LayoutParams that the init block set.
                val layoutParams = container.layoutParams as FrameLayout.LayoutParams
                // position 0 docks the banner at the bottom, anything else at the top
                layoutParams.gravity =
                    if (AdConfigResolver.bannerPosType == 0) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.TOP or Gravity.CENTER_HORIZONTAL
                container?.layoutParams = layoutParams
                container?.visibility = View.VISIBLE
                container?.addView(expressAdView)
            }else{
                return
            }
        }
    }

}
