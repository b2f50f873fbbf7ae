package com.mellador.cn.ad

import com.bytedance.sdk.openadsdk.TTAdSdk
import java.util.TimerTask

// Starts the ad SDK once it is initialised, and retries a few times while it is not.
class AdPreloadCoroutine {
    suspend operator fun invoke() {
        val manager = AdConfigResolver.adSdkManager
        if (manager?.initialized == true) {
            if (!manager.adLoading) TTAdSdk.start(AdSdkInitCallback(manager))
        } else {
            AdStartupHelper.scheduleRetry()
        }
    }
}

class RetryTimerTask : TimerTask() {
    override fun run() {
        AdStartupHelper.preloadAds()
    }
}

// Shows the splash ad at cold start when the BMS content config switches it on.
class ColdStartSplashLoader : () -> Unit {
    override fun invoke() {
        if (AdConfigManager.bmsContentConfig?.sdk_ad_splash_cool == true) {
            AdConfigResolver.adSdkManager?.loadAd(AdType.SPLASH)
        }
    }
}
