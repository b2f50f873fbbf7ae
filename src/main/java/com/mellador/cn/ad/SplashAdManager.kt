/*
 * Loads a splash ad through the TTAdSdk mediation API and shows it inside a full-size FrameLayout
 * placed over the activity's content view. The container and the content view are captured from
 * AppUtils.activityRef once, when the manager is built, and init attaches the container at once.
 * start shows only when that activity is alive, both views exist and the ad reports ready;
 * otherwise it marks a show pending, resets base state and loads. Showing moves the ad's splash
 * view into the container, and re-attaches the container first if it was removed.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class SplashAdManager @JvmOverloads constructor(
    private val codeId: String
) : AdManagerBase(codeId), AdController {

    override val adType: AdType
        get() = AdType.SPLASH

    var ad: CSJSplashAd? = null
    /**
     * Null when no activity is referenced at construction. A null container or content view sends
     * every start call down the load path.
     */
    private val splashContainer: FrameLayout? =
        AppUtils.activityRef.get()?.let { FrameLayout(it) }
    private val contentView: FrameLayout? =
        AppUtils.activityRef.get()?.findViewById(android.R.id.content)
    private val loadListener = SplashLoadListener(this)
    private val splashListener = SplashAdListener(this)


    /**
     * A null ad or mediation manager logs null and returns false.
     */
    fun isAdAvailable(): Boolean {
        val isReady: Boolean? = ad?.mediationManager?.isReady
        AdLog.logInfo("isAdAvailable : $isReady")
        return isReady == true
    }

    init {
        // 创建一个 FrameLayout，作为容器添加当前 Activity 的 contentView 里
        splashContainer?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        contentView?.addView(splashContainer)
    }

    override fun loadAd() {
        AdLog.logInfo("GMSplashManager $codeId: loadAd")
        onDestroy()
        val activity: Activity? = AppUtils.currentActivity
        if (activity == null || activity.isDestroyed) return
        val ttAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // Requests images sized to the full screen width and height of the current activity.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(
                ScreenUtils.getScreenWidth(activity),
                ScreenUtils.getScreenHeight(activity)
            ) //配置该广告的宽高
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
        // The 3500 passed third is the SDK load timeout noted on the call.
        ttAdNative.loadSplashAd(
            adSlot,
            loadListener,
            3500
        ) //设置超时时间
    }

    override fun onDestroy() {
        ad?.mediationManager?.destroy()
    }

    override fun start() {
        val activity: Activity? = AppUtils.activityRef.get()
        if (activity == null || activity.isDestroyed || splashContainer == null || contentView == null || !isAdAvailable()) {
            isPendingShowAd = true
            resetState()
            loadAd()
        } else {
            isPendingShowAd = false
            //设置开屏监听
            ad?.setSplashAdListener(splashListener)
            // splashContainer 没有父视图时添加到 contentView
            if (splashContainer.parent == null) {
                contentView.addView(splashContainer)
            }
            // 获取 splashView
            val splashView = ad?.splashView
            // 检查是否有父视图，如果有则移除
            splashView?.parent?.let {
                // An Android view can have only one parent, so the splash view is detached from
                // any earlier parent. Without this, the addView below would throw.
                if (it is ViewGroup) {
                    it.removeView(splashView)
                }
            }
            // 将 splashView 添加到 splashContainer
            splashContainer.addView(splashView)
        }
    }

    override fun onAdShowFail(code: Int, message: String) {
        // Reports a failed show through the base class. Unlike start's load path, this leaves
        // isPendingShowAd unchanged.
        notifyShowResult(false)
        AdLog.logInfo("GMSplashManager $codeId: callShowFail errorCode: $code, errorMsg: $message")
    }

    companion object {
        @JvmStatic
        fun getAd(manager: SplashAdManager): CSJSplashAd? = manager.ad

        @JvmStatic
        fun getContentView(manager: SplashAdManager): FrameLayout? = manager.contentView

        @JvmStatic
        fun getSplashContainer(manager: SplashAdManager): FrameLayout? = manager.splashContainer
    }

}
