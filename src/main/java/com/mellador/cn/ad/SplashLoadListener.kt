/*
 * Each splash load callback stores the ad on the manager, but a failure or a finished render acts
 * only when a show is already waiting. In that case the load timeout is stopped first, so it
 * cannot fail the show a second time, and then the failure is reported or the ad is shown.
 */
package com.mellador.cn.ad

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

class SplashLoadListener(private val manager: SplashAdManager) : TTAdNative.CSJSplashAdListener {
    /**
     * A loaded ad is not shown here; a waiting show proceeds only once rendering succeeds.
     */
    override fun onSplashLoadSuccess(ad: CSJSplashAd) {
        AdLog.logInfo("GMSplashManager ${AdManagerBase.getCodeId(manager)}: onSplashLoadSuccess")
        manager.ad = ad
    }

    override fun onSplashLoadFail(error: CSJAdError) {
        AdLog.logInfo("GMSplashManager ${AdManagerBase.getCodeId(manager)}: onSplashLoadFail ${error.code} ${error.msg}")
        if (manager.isPendingShowAd) {
            manager.stop()
            // A null SDK message is replaced with a fallback from StringDecoder.
            manager.onAdShowFail(error.code, error.msg ?: StringDecoder.decode("", ""))
        }
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd) {
        manager.ad = ad
        if (manager.isPendingShowAd) {
            manager.stop()
            manager.start()
        }
    }
}
