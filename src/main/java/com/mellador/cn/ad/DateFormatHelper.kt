/*
 * Formats dates with a per-thread SimpleDateFormat, because that class is not thread-safe. A
 * thread's cached formatter is replaced whenever a different pattern is requested.
 */
package com.mellador.cn.ad

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatHelper {
    // Decoded once at class load; the results are not kept
    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    private val formatLocal = DateFormatLocal()

    fun format(date: Date, pattern: String): String {
        var format = formatLocal.get()
        // A null formatter is never replaced, so this relies on DateFormatLocal giving each thread
        // an initial one; alternating patterns on one thread build a new formatter on every call.
        if (format != null && format.toPattern() != pattern) {
            format = SimpleDateFormat(pattern, Locale.getDefault())
            formatLocal.set(format)
        }
        return format!!.format(date)
    }
}
