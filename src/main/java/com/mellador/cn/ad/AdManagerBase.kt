package com.mellador.cn.ad

import android.os.CountDownTimer
import com.mellador.cn.ad.sdk.AdSdkConst
import com.mellador.cn.common.bean.EventType

/**
 * Shared state of the ad managers: the pending-show flag, the load timeout and the ad event reports.
 */
abstract class AdManagerBase(private val codeId: String) {
    abstract val adType: AdType

    // a show was asked for while the ad was not ready: show it once loaded
    var isPendingShowAd = false

    var loadTimeoutTimer: CountDownTimer? = null

    abstract fun onAdShowFail(code: Int, message: String)

    /** Starts the load timeout: when it runs out the show fails. */
    fun resetState() {
        startCountdown(this)
    }

    fun stop() {
        loadTimeoutTimer?.cancel()
    }

    fun notifyShowResult(success: Boolean) {
        isPendingShowAd = false
        if (!success) stop()
    }

    fun showError(code: Int, message: String) {
        onAdShowFail(code, message)
    }

    fun reportShow(slotId: String?, info: String, ecpm: String?) {
        report(AdSdkConst.EVENT_AD_AC_AD_IMPRESSION, slotId, info, ecpm)
    }

    fun reportClick(slotId: String?, info: String, ecpm: String?) {
        report(AdSdkConst.EVENT_AD_AC_AD_CLICK, slotId, info, ecpm)
    }

    fun reportComplete(slotId: String?, info: String, ecpm: String?) {
        report(AdSdkConst.EVENT_AD_AC_AD_IMPRESSION_DONE, slotId, info, ecpm)
    }

    fun reportEcpm(info: String, ecpm: String?) {
        report(AdSdkConst.EVENT_AD_AC_AD_FILL, codeId, info, ecpm)
    }

    private fun report(action: String, slotId: String?, info: String, ecpm: String?) {
        EventTracker.track(
            EventType.adAction, action, adType.name,
            linkedMapOf(
                StringDecoder.decode("", "") to slotId.orEmpty(),
                StringDecoder.decode("", "") to info,
                StringDecoder.decode("", "") to ecpm.orEmpty()
            )
        )
    }

    companion object {
        @JvmStatic
        fun getCodeId(manager: AdManagerBase): String = manager.codeId
    }
}
