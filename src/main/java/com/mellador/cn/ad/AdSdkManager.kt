/*
 * Keeps ad controllers keyed by code ID, starts the ad SDK with mediation enabled using the
 * GroMore section of the SDK config, and sends show requests to the right controller.
 * registerAndLoad stores a controller and starts a delayed-load coroutine on a two-thread pool.
 * loadAd maps an AdType to a code ID and that ID to a controller, stops the controller, and then
 * runs the show coroutine on the main thread. A controller is found only if codeIds maps the
 * type's code to an ID that registerAndLoad registered. If either lookup fails, notifyShowFail
 * reports error 10000001 to the matching listener callback.
 */
package com.mellador.cn.ad

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.mellador.cn.common.bean.AdGroMore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class AdSdkManager {
    /**
     * SupervisorJob keeps one failed load or show coroutine from cancelling the scope or the
     * coroutines running beside it.
     */
    val scope: CoroutineScope = CoroutineScope(
        Executors.newFixedThreadPool(2).asCoroutineDispatcher() + SupervisorJob()
    )

    /**
     * Registering the same code ID again replaces the earlier controller.
     */
    val callbacks = mutableMapOf<String, AdController>()
    /**
     * Keys are AdType.code values and values are code IDs. loadAd uses those IDs to look up
     * callbacks.
     */
    val codeIds = mutableMapOf<Int, String>()
    var groMoreConfig: AdGroMore? = null
    var adLoading = false
    /**
     * clearAdLoading resets this set together with adLoading.
     */
    val loadingAds = mutableSetOf<String>()

    val isAdLoading: Boolean get() = adLoading

    fun registerAndLoad(adId: String, ad: AdController, delayMillis: Long) {
        // The controller is stored before the delayed coroutine starts, so loadAd can reach it
        // while the delay is still running.
        callbacks[adId] = ad
        scope.launch {
            LoadAdDelayCoroutine(delayMillis, adId, ad, this@AdSdkManager)()
        }
    }


    var initialized: Boolean = false

    fun init() {
        // Repeated calls after a successful start do nothing. A call that returns early for a
        // blank appId leaves initialized false, so a later call tries again.
        if (initialized) return
        groMoreConfig = AdConfigManager.sdkConfig?.ad_groMore
        val appId = groMoreConfig?.appId
        if (appId.isNullOrBlank()) {
            AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
            return
        }

        val config = TTAdConfig.Builder()
            .appId(appId)
            .appName(groMoreConfig?.appName)
            .debug(false)
            .useMediation(true)
            .customController(TtCustomController())
            .build()

        TTAdSdk.init(AppUtils.getAppContext(), config)
        // This flag is set only after TTAdSdk.init returns.
        initialized = true
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
    }

    fun loadAd(adType: AdType) {
        val codeId = codeIds[adType.code]
        if (codeId.isNullOrBlank()) {
            notifyShowFail(adType)
            return
        }

        val adInstance = callbacks[codeId]
        if (adInstance == null) {
            notifyShowFail(adType)
            return
        }
        // The controller is stopped before the show coroutine runs.
        adInstance.stop()

        // Dispatchers.Main replaces the pool dispatcher for this coroutine only. The scope's
        // SupervisorJob still applies.
        scope.launch(Dispatchers.Main) {
            ShowAdCoroutine(adInstance, adType)()
        }
    }

    fun notifyShowFail(adType: AdType) {
        when (adType) {
            // splash ads have no show-fail callback
            AdType.SPLASH, AdType.GDT -> {}
            AdType.REWARD_VIDEO -> {
                // The !! throws if AdError.messages has no entry for 10000001. The same holds in
                // every branch below.
                AdConfigResolver.sdkListener?.onRewardVideoAdShowFail(
                    10000001,
                    AdError.messages[10000001]!!
                )
            }

            AdType.FULL_SCREEN_VIDEO -> {
                AdConfigResolver.sdkListener?.onFullScreenVideoAdShowFail(
                    10000001,
                    AdError.messages[10000001]!!
                )
            }

            AdType.BANNER -> {
                AdConfigResolver.sdkListener?.onBannerAdShowFail(
                    10000001,
                    AdError.messages[10000001]!!
                )
            }

            AdType.FEED -> {
                AdConfigResolver.sdkListener?.onFeedAdShowFail(
                    10000001,
                    AdError.messages[10000001]!!
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun clearAdLoading(manager: AdSdkManager) {
            manager.adLoading = false
            manager.loadingAds.clear()
        }
    }
}
