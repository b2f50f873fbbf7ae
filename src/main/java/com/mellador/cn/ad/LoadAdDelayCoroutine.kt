/*
 * Loads one ad after an optional delay. If the delay or the load throws, the ad id is removed from
 * adManager.loadingAds.
 */
package com.mellador.cn.ad

import kotlinx.coroutines.delay

class LoadAdDelayCoroutine(val delayMillis: Long, val adId: String, val ad: AdController, val adManager: AdSdkManager) {
    suspend operator fun invoke() { try {
        if (delayMillis > 0) {
            AdLog.logInfo("" + adId + "" + delayMillis + "")
            delay(delayMillis)
        }
        AdLog.logInfo("开始加载广告 [$adId]")
        ad.loadAd()
    } catch (e: Exception) {
        AdLog.logInfo("" + adId + "" + e.message)
        adManager.loadingAds.remove(adId)
    } }
}
