/*
 * Five-second countdown that ticks every second but does nothing on each tick. When it finishes,
 * it clears the pending-show flag and reports the timeout failure on the main thread.
 */
package com.mellador.cn.ad

import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadTimeoutTimer(private val adManagerBase: AdManagerBase) : CountDownTimer(5000L, 1000L) {
    override fun onFinish() {
        adManagerBase.isPendingShowAd = false
        CoroutineScope(Dispatchers.Main).launch {
            failOnLoadTimeout(adManagerBase)
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
