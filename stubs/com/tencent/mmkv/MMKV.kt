// Stand-in for Tencent's MMKV key-value store (com.tencent.mmkv.MMKV): its native library cannot load on the JVM,
// so the values are kept in the app's SharedPreferences. Only the members the project calls.
// A key read as another type than it was stored under gives the default back.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun decodeBool(key: String, defaultValue: Boolean): Boolean =
        try { prefs.getBoolean(key, defaultValue) } catch (e: ClassCastException) { defaultValue }

    fun decodeLong(key: String, defaultValue: Long): Long =
        try { prefs.getLong(key, defaultValue) } catch (e: ClassCastException) { defaultValue }

    fun decodeString(key: String, defaultValue: String?): String? =
        try { prefs.getString(key, defaultValue) } catch (e: ClassCastException) { defaultValue }

    companion object {
        private const val DEFAULT_ID = "mmkv.default"
        private var appContext: Context? = null

        /** Remembers the app context; returns the folder the values are kept under. */
        @JvmStatic
        fun initialize(context: Context): String {
            val app = context.applicationContext ?: context
            appContext = app
            return File(app.dataDir, "shared_prefs").path
        }

        /** The default store, or null before [initialize]. */
        @JvmStatic
        fun defaultMMKV(): MMKV? =
            appContext?.let { MMKV(it.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE)) }
    }
}
