package com.mellador.cn.ad

import android.util.Log

/**
 * Log of the device-id lookups and their failures.
 */
object ErrorLog {
    @JvmStatic
    fun log(message: String?) {
        AdLog.logError(message)
    }

    @JvmStatic
    fun log(e: Throwable) {
        AdLog.logError(Log.getStackTraceString(e))
    }
}
