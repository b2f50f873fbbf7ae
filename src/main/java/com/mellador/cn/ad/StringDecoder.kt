package com.mellador.cn.ad

/**
 * Hidden string literals arrive blank; nothing is decoded here: the value is handed back as given.
 */
object StringDecoder {
    @JvmStatic
    fun decode(value: String, key: String): String = value
}
