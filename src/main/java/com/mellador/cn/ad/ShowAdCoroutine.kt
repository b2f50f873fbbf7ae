/*
 * Starts the given ad, then logs the ad type.
 */
package com.mellador.cn.ad

class ShowAdCoroutine(val ad: AdController, val adType: AdType) {
    suspend operator fun invoke() {
        ad.start()
        AdLog.logInfo("adType: $adType 触发showAd")
    }
}
