/*
 * Sends debug and error messages to Android logcat only when AppStartupHelper reports debug mode
 * or logging as enabled, and drops null messages. logInfo goes through logDebug with the shared
 * TAG, and logError always uses TAG.
 */
package com.mellador.cn.ad

import android.util.Log

object AdLog {
    val TAG = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
    }

    @JvmStatic
    fun logInfo(message: String?) {
        logDebug(TAG, message)
    }

    @JvmStatic
    fun logDebug(tag: String, message: String?) {
        if (AppStartupHelper.isDebugModeEnabled || AppStartupHelper.isLogEnabled){
            if (message != null) {
                Log.d(tag, message, null)
            }
        }
    }

    @JvmStatic
    fun logError(message: String?) {
        if (AppStartupHelper.isDebugModeEnabled || AppStartupHelper.isLogEnabled){
            if (message != null) {
                Log.e(TAG, message, null)
            }
        }
    }
}
