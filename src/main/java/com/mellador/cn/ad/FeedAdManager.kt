/*
 * Shows a feed ad in a wrap-content FrameLayout added, hidden, to the current activity's content
 * view. The container is placed at the top or bottom, with a margin scaled from configuration.
 * start reloads when the ad, its mediation manager, its readiness or the activity is missing.
 * Otherwise, express ads are rendered and their results go to FeedExpressRenderListener. Other ads
 * are built into a view by FeedAdViewFactory and placed in the container here. loadAd requests one
 * muted feed ad at screen width and passes results to FeedAdLoadListener. The companion gives
 * outside code access to the private ad, dislike listener and container, and lets it trigger the
 * layout update.
 */
package com.mellador.cn.ad

import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class FeedAdManager(
    private val codeId: String,
) : AdManagerBase(codeId), AdController {

    private var feedAd: TTFeedAd? = null
    /**
     * This is null when no activity is held, and the views and layout calls below then do nothing.
     */
    private val container: FrameLayout? = AppUtils.activityRef.get()?.let { FrameLayout(it) }
    private val dislikeListener = FeedDislikeListener(this)
    private val feedLoadListener = FeedAdLoadListener(this)
    private val expressRenderListener = FeedExpressRenderListener(this)
    private val interactionListener = FeedInteractionListener(this)


    override val adType: AdType
        get() = AdType.FEED

    /**
     * These static accessors let classes outside this one read or replace feedAd, reach the
     * container and listener, and reapply the layout.
     */
    companion object {
        private val TAG = StringDecoder.decode("", "")

        @JvmStatic
        fun getFeedAd(manager: FeedAdManager): TTFeedAd? = manager.feedAd

        @JvmStatic
        fun setFeedAd(manager: FeedAdManager, ad: TTFeedAd?) {
            manager.feedAd = ad
        }

        @JvmStatic
        fun getDislikeListener(manager: FeedAdManager): FeedDislikeListener = manager.dislikeListener

        @JvmStatic
        fun getContainer(manager: FeedAdManager): FrameLayout? = manager.container

        @JvmStatic
        fun refreshLayout(manager: FeedAdManager) = manager.updateLayoutGravity()
    }

    /**
     * container is declared above this block, so it has already been created when this runs. It is
     * attached hidden with bottom-center gravity until updateLayoutGravity or start changes it.
     */
    init {
        val curActivity = AppUtils.activityRef.get()
        val rootView = curActivity?.findViewById<FrameLayout>(android.R.id.content)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        container?.layoutParams = lp
        container?.visibility = View.GONE
        rootView?.addView(container)
    }

    private fun updateLayoutGravity() {
        // The method returns without changes when there is no container or its params are not
        // FrameLayout.LayoutParams.
        val layoutParams = container?.layoutParams as? FrameLayout.LayoutParams ?: return
        val displayMetrics = AppUtils.getAppContext().applicationContext.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // the configured margin is relative to a 1334px-high screen
        val sourceHeight = 1334
        // Integer math with the multiplication done first. Example: a screen 2668px high and
        // feedYOffset 100 give 2668 * 100 / 1334 = 200px.
        val marginBottom = (screenHeight * AdConfigResolver.feedYOffset / sourceHeight)
        // Only the margin for the chosen edge is set. The margin for the other edge keeps whatever
        // value it had before.
        if (AdConfigResolver.feedPosType == 0) {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layoutParams.bottomMargin = marginBottom
        } else {
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            layoutParams.topMargin = marginBottom
        }
        container?.layoutParams = layoutParams
    }

    override fun loadAd() {
        AdLog.logInfo("GMFeedManager $codeId: loadAd")
        // The old ad is destroyed before the activity checks, so it is released even if no new
        // request is made.
        feedAd?.destroy()
        val ctx = AppUtils.currentActivity ?: return
        if (ctx.isDestroyed) return

        val adNative = TTAdSdk.getAdManager().createAdNative(ctx)
        val screenWidth = ScreenUtils.getScreenWidth(ctx)
        // The express size is given in dp, while the image size below stays in pixels. Example: a
        // 1080px-wide screen at density 3 gives 360dp.
        val w = ScreenUtils.pxToDp(ctx,screenWidth.toFloat())
        // A height of 0 goes to both the express size and the image size (0dp converts to 0px).
        val h = 0
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(w.toFloat(), h.toFloat())
            .setImageAcceptedSize(screenWidth, ScreenUtils.dpToPx(ctx, h.toFloat()))
            .setAdCount(1)
            .setUserID(UserInfo.getUserId())
            .setOrientation(if (AppStartupHelper.mode == Configuration.ORIENTATION_PORTRAIT) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0f)
                    .setBidNotify(true)
                    .build()
            )
            .build()
        adNative.loadFeedAd(adSlot, feedLoadListener)
    }

    override fun onDestroy() {
        // Same teardown order as the banner: clear the pending flag, empty and hide the container,
        // notify the listener, then destroy the ad.
        isPendingShowAd = false
        container?.removeAllViews()
        container?.visibility = View.GONE
        AdConfigResolver.sdkListener?.onFeedAdRemoved()
        feedAd?.destroy()
    }

    override fun onAdShowFail(code: Int, message: String) {
        isPendingShowAd = false
        AdConfigResolver.sdkListener?.onFeedAdShowFail(code, message)
    }

    override fun start() {
        val ctx = AppUtils.currentActivity
        val mediationManager = feedAd?.mediationManager

        // If any of these is missing, the show is marked pending and a new load starts instead of
        // showing.
        if (mediationManager == null || !mediationManager.isReady || ctx == null || feedAd == null) {
            isPendingShowAd = true
            resetState()
            loadAd()
        } else {
            isPendingShowAd = false
            AdLog.logInfo("GMFeedManager $codeId，isExpress：${mediationManager.isExpress}")

            if (mediationManager.isExpress) {
                // The express path does not place any view here. Rendering results go to
                // expressRenderListener.
                feedAd?.setExpressRenderListener(expressRenderListener)
                feedAd?.render()
            } else {
                // feedAd was checked non-null by the condition above, which the !! depends on.
                val view = FeedAdViewFactory.createFeedAdView(
                    feedAd!!, ctx,
                    interactionListener
                )
                // The reload action is registered on FeedAdViewFactory itself, not on the returned
                // view.
                FeedAdViewFactory.setAdListener(ReloadAction(this))
                view?.run {
                    // The view is detached from any earlier parent first, because Android's
                    // addView throws if a child already has a parent.
                    ScreenUtils.removeFromParent(this)
                    this.setBackgroundColor(Color.WHITE)
                    container?.removeAllViews()
                    // Gravity and margin are refreshed from the current configuration before the
                    // view is added and the container is made visible.
                    updateLayoutGravity()
                    container?.addView(this)
                    container?.visibility = View.VISIBLE
                }
                return
            }
        }
    }
}
