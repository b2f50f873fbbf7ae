/*
 * A static wrapper over a shared MMKV instance that must be assigned to kv before use. While kv is
 * null, writes are dropped and reads return the caller's default, or "" for getString. putString
 * also skips null values.
 */
package com.mellador.cn.ad

import com.tencent.mmkv.MMKV

object MmkvStore {
    @JvmStatic
    var kv: MMKV? = null
    @JvmStatic
    fun putString(key: String, value: String?) {
        value?.let { kv?.encode(key, it) }
    }
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        kv?.encode(key, value)
    }
    @JvmStatic
    fun getString(key: String): String {
        return kv?.decodeString(key, "") ?: ""
    }
    @JvmStatic
    fun putLong(key: String, value: Long) {
        kv?.encode(key, value)
    }
    @JvmStatic
    fun getBoolean(key: String, value: Boolean): Boolean {
        return kv?.decodeBool(key, value) ?: value
    }
    @JvmStatic
    fun getLong(key: String, value: Long): Long {
        return kv?.decodeLong(key, value) ?: value
    }
}
