/*
 * Serialises any object to JSON through one shared Gson instance and rethrows failures as
 * JsonSyntaxException.
 */
package com.mellador.cn.ad

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object JsonHelper {
    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String {
        return try {
            gson.toJson(obj)
        } catch (e: Exception) {
            // Only the original message is kept; the original exception is not attached as the
            // cause.
            throw JsonSyntaxException("Failed to convert object to JSON: ${e.message}")
        }
    }
}
