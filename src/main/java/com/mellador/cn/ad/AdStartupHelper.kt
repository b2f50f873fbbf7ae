/*
 * Holds shared ad startup state: it launches ad preloading on an IO coroutine, reports a register
 * event, and schedules at most five retries on a daemon timer, counting attempts in retryCount.
 */
package com.mellador.cn.ad

import com.bytedance.ads.convert.event.ConvertReportHelper

import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException

object AdStartupHelper {
     var retryCount = 0
     var adListener = false
     private val retryTimer = Timer(true)


    fun preloadAds() {
        CoroutineScope(Dispatchers.IO).launch {
           AdPreloadCoroutine()()
        }
    }

    @Throws(JSONException::class)
    fun reportRegisterEvent() {
        ConvertReportHelper.onEventRegister(StringDecoder.decode("", ""), true)
    }

    fun scheduleRetry() {
        retryCount++
        if (retryCount <= 5) {
            // The delay grows with the count, in milliseconds: 2, 4, 6, 8, then 10 ms, and a sixth
            // call schedules nothing.
            retryTimer.schedule(RetryTimerTask(), retryCount * 2L)
        }
    }
}
