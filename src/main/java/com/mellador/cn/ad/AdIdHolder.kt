package com.mellador.cn.ad

/**
 * The id provider chosen at startup.
 */
object AdIdHolder {
    var instance: AdIdProvider? = null
}
