/*
 * Public entry points the host app calls to show or remove banner, feed, full-screen video and
 * reward video ads. Each show call first stores its placement values in AdConfigResolver's shared
 * fields, then launches the matching loader on the main dispatcher. Removal looks up the
 * placement's code id in AdConfigResolver.adSdkManager and reloads it on that manager's scope. If
 * there is no manager, or the id is missing or blank, removal does nothing. The two video calls
 * check the configured fool value first and can throw IllegalArgumentException before any loader
 * starts.
 */
package com.mellador.cn.ad.sdk

import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.AdConfigResolver
import com.mellador.cn.ad.reloadAd
import com.mellador.cn.ad.AdType
import com.mellador.cn.ad.BannerAdLoader
import com.mellador.cn.ad.AppUtils
import com.mellador.cn.ad.FeedAdLoader
import com.mellador.cn.ad.FullScreenVideoLoader
import com.mellador.cn.ad.AdLog
import com.mellador.cn.ad.R
import com.mellador.cn.ad.ReloadAdCoroutine
import com.mellador.cn.ad.RewardVideoLoader
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.common.sdk.FoolTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WonderAdSdk {
    fun getSDKVersionName(): String {
        return AppUtils.getAppContext().getString(R.string.wonder_cn_gromore_version)
    }

    fun removeBannerAd() {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        AdConfigResolver.adSdkManager?.apply {
            // codeIds is keyed by the AdType code. A missing key gives null, so let skips the
            // reload.
            codeIds[AdType.BANNER.code]?.let {
                if (it.isNotBlank())
                    scope.launch(Dispatchers.Main) {
                        // Banner removal goes through a ReloadAdCoroutine instance, while feed
                        // removal calls reloadAd. Both are given the same manager and code id.
                        ReloadAdCoroutine(this@apply, it)()
                    }
            }
        }
    }

    fun removeFeedAd() {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        AdConfigResolver.adSdkManager?.apply {
            codeIds[AdType.FEED.code]?.let {
                if (it.isNotBlank())
                    scope.launch(Dispatchers.Main) {
                        reloadAd(this@apply, it)
                    }
            }
        }
    }

    fun setAdListener(listener: WonderAdSdkListener) {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        // Only one listener is held. Each call replaces the previous one.
        AdConfigResolver.sdkListener = listener
    }

    fun showBannerAd() {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        // The no-argument overload resets the position to 0, so a value set earlier by
        // showBannerAd(posType) does not carry over.
        AdConfigResolver.bannerPosType = 0
        // Each call creates a new scope that nothing here keeps or cancels. Repeated calls
        // therefore start independent loader runs.
        CoroutineScope(Dispatchers.Main).launch {
            BannerAdLoader()()
        }
    }

    fun showFeedAd() {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        // Both feed placement fields are reset to 0 for the same reason as the banner overload.
        AdConfigResolver.feedPosType = 0
        AdConfigResolver.feedYOffset = 0
        CoroutineScope(Dispatchers.Main).launch {
            FeedAdLoader()()
        }
    }

    fun showFullScreenVideoAd() {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        // A configured value that is blank, or that FoolTools rejects, fails the call
        AdConfigManager.sdkConfig?.fool?.trim().let {
            // require throws IllegalArgumentException on the caller's thread, carrying the decoded
            // message, and the loader is never launched.
            require(it?.isBlank() != true) { StringDecoder.decode("", "") }
            require(FoolTools.isFool(AppUtils.getAppContext(), it)) { StringDecoder.decode("", "") }
        }
        CoroutineScope(Dispatchers.Main).launch {
            FullScreenVideoLoader()()
        }
    }

    fun showRewardVideoAd() {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        // A configured value that is blank, or that FoolTools rejects, fails the call
        AdConfigManager.sdkConfig?.fool?.trim().let {
            require(it?.isBlank() != true) { StringDecoder.decode("", "") }
            require(FoolTools.isFool(AppUtils.getAppContext(), it)) { StringDecoder.decode("", "") }
        }
        CoroutineScope(Dispatchers.Main).launch {
            RewardVideoLoader()()
        }
    }

    fun showBannerAd(posType: Int) {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        AdConfigResolver.bannerPosType = posType
        CoroutineScope(Dispatchers.Main).launch {
            BannerAdLoader()()
        }
    }

    /**
     * Both values are stored before the launch, so they are already set when FeedAdLoader is
     * invoked.
     */
    fun showFeedAd(posType: Int, yOffset: Int) {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        AdConfigResolver.feedPosType = posType
        AdConfigResolver.feedYOffset = yOffset
        CoroutineScope(Dispatchers.Main).launch {
            FeedAdLoader()()
        }
    }
}
