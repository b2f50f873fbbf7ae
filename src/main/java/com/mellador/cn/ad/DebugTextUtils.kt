/*
 * Turns OkHttp requests and escaped text into readable strings for logging. The request body is
 * written into an okio Buffer and read back as UTF-8, and each regex match is replaced through
 * replaceUnicodeMatch. Failures are logged and turned into a fallback string instead of being
 * thrown.
 */
package com.mellador.cn.ad

import kotlin.text.MatchResult
import okhttp3.Request
import okio.Buffer

object DebugTextUtils {
    fun dumpRequest(request: Request): String {
        return readRequestBody(request)
    }

    fun readRequestBody(request: Request): String {
        return try {
            val requestCopy = request.newBuilder().build()
            val buffer = Buffer()
            requestCopy.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            "Error reading request body: ${e.message}"
        }
    }

    fun unescape(input: String): String {
        return unescapeUnicode(input)
    }

    fun replaceUnicodeMatch(matchResult: MatchResult): CharSequence {
        val hexValue = matchResult.groupValues[1]

        try {
            // Group 1 is parsed as base 16. For example, "00e9" gives 233, which is inside
            // 0..0xFFFF and becomes one Char. A value above 0xFFFF throws here and ends in the
            // fallback return below.
            val charCode = hexValue.toInt(16)

            if (charCode in 0..0xFFFF) {
                return charCode.toChar().toString()
            } else {
                throw IllegalArgumentException(StringDecoder.decode("", "") + charCode)
            }
        } catch (e: Exception) {
            AdLog.logInfo("Invalid Unicode escape sequence: \\u$hexValue")
            return StringDecoder.decode("", "")
        }
    }

    fun unescapeUnicode(input: String): String {
        return try {
            val pattern = StringDecoder.decode("", "")
            val regex = pattern.toRegex()

            // Any throw that escapes the regex or a replacement lands in the catch, so the caller
            // gets the input back unchanged.
            regex.replace(input) { matchResult ->
                replaceUnicodeMatch(matchResult)
            }
        } catch (e: Exception) {
            AdLog.logInfo("Error decoding Unicode: ${e.message}")
            input  // 如果发生异常，返回原始字符串
        }
    }
}
