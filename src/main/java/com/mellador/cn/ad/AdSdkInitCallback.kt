/*
 * Handles the ad SDK's init result against a shared AdSdkManager. On failure it logs the code and
 * message and calls AdSdkManager.clearAdLoading. On success it sets adLoading and posts loadAds to
 * the main thread, which stores each non-blank placement id in codeIds under its AdType code and
 * registers a manager for it through registerAndLoad with a staggered delay.
 */
package com.mellador.cn.ad

import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdSdkInitCallback(private val state: AdSdkManager) : TTAdSdk.Callback {

    fun loadAds(state: AdSdkManager) {
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode(
            "",
            ""))
        state.apply {
            // Only configured placements advance index, so delays are 0, 2500, 5000 ms and so on;
            // with only splash and feed set, feed loads at 2500 ms.
            val DELAY_PER_AD = 2500L // 每个广告加载间隔
            var index = 0

            // 开屏广告
            groMoreConfig?.splashId?.takeIf { it.isNotBlank() }?.let { id ->
                codeIds[AdType.SPLASH.code] = id
                registerAndLoad(id, SplashAdManager(id), index * DELAY_PER_AD)
                // Splash also launches ColdStartSplashLoader at once in a main-dispatcher
                // coroutine, apart from the delayed load.
                CoroutineScope(Dispatchers.Main).launch { ColdStartSplashLoader().invoke() }
                index++
            }

            // 激励广告
            groMoreConfig?.rewardId?.takeIf { it.isNotBlank() }?.let { id ->
                codeIds[AdType.REWARD_VIDEO.code] = id
                registerAndLoad(id, RewardVideoManager(id), index * DELAY_PER_AD)
                index++
            }
            // 插屏广告
            groMoreConfig?.interstitialId?.takeIf { it.isNotBlank() }?.let { id ->
                codeIds[AdType.FULL_SCREEN_VIDEO.code] = id
                registerAndLoad(id, FullScreenVideoManager(id), index * DELAY_PER_AD)
                index++
            }
            // 信息流广告
            groMoreConfig?.nativeId?.takeIf { it.isNotBlank() }?.let { id ->
                codeIds[AdType.FEED.code] = id
                registerAndLoad(id, FeedAdManager(id), index * DELAY_PER_AD)
                index++
            }
            // 横幅广告
            groMoreConfig?.bannerId?.takeIf { it?.isNotBlank() == true }?.let { id ->
                codeIds[AdType.BANNER.code] = id
                // Banner comes last, so index is not advanced after it.
                registerAndLoad(id, BannerAdManager(id), index * DELAY_PER_AD)
            }
        }
    }

    override fun fail(code: Int, msg: String?) {
        AdLog.logInfo(""+code+", msg="+msg)
        //初始化失败后置
        AdSdkManager.clearAdLoading(state)
    }

    override fun success() {
        AdLog.logDebug( AdLog.TAG, StringDecoder.decode(
            "",
            ""))
        // adLoading is set before the post, so it is already true while loadAds waits in the
        // queue.
        state.adLoading = true
        ThreadUtils.runOnMainThread { loadAds(state) }
    }
}
