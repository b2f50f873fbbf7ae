/*
 * Turns a fixed-position slice of an input string into a Date and holds constant tables that are
 * built once, when the object initialises, all produced by StringDecoder.decode.
 */
package com.mellador.cn.ad

import java.text.SimpleDateFormat
import java.util.Date

object DateHelper {
    /**
     * Decoded once at object initialisation; parseDate builds a fresh SimpleDateFormat from it on
     * each call, so no formatter instance is shared between threads.
     */
    val DATE_PATTERN = StringDecoder.decode("", "")

    @JvmStatic
    fun parseDate(dateString: String): Date {
        val birthday: Date = try {
            val sdf = SimpleDateFormat(DATE_PATTERN)
            // Takes the eight characters at indices 6 to 13: for the 18-character input
            // "ABCDEF12345678WXYZ" that is "12345678". An input shorter than 14 characters throws
            // here and lands in the catch.
            val birthDateStr = dateString.substring(6, 14)
            sdf.parse(birthDateStr)
        } catch (e: Exception) {
            AdLog.logError(""+e.message)
            // Any failure, whether in slicing or in parsing, is logged and replaced by the current
            // time, so callers always get a non-null Date.
            Date()
        }
        return Date(birthday.time)
    }

    /**
     * Eleven entries; idWeights below has seventeen.
     */
    val idCheckCodes = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    val idWeights = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
        )
    val minDate = Date(-1262332800000L)
}
