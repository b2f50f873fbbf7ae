package com.mellador.cn.ad

/**
 * Reads an Android system property; the default when it is unset or can't be read.
 */
object SystemPropertyReader {
    fun get(key: String, default: String): String = try {
        val value = Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, default) as String?
        if (value.isNullOrEmpty()) default else value
    } catch (e: Exception) {
        ErrorLog.log(e)
        default
    }
}
