/*
 * Ad error value pairing a numeric code with its message, plus the known code-to-message table.
 */
package com.mellador.cn.ad

/**
 * 广告错误
 */
class AdError(val code: Int, val message: String) {
    companion object {
        @JvmField
        val messages: Map<Int, String> = mapOf(
            10000001 to "ad not configured",
            10000002 to "ad load timeout",
            10000003 to "ad render failed"
        )
    }
}
