package com.mellador.cn.ad

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object JsonHelper {
    @JvmField
    val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(obj: Any?): String {
        return try {
            gson.toJson(obj)
        } catch (e: Exception) {
            throw JsonSyntaxException("Failed to convert object to JSON: ${e.message}")
        }
    }
}
