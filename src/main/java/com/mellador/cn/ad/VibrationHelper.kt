/*
 * Gets the default vibrator, through VibratorManager on Android 12 (API 31) and above or as a
 * Vibrator service below, then starts a timed buzz, plays a pattern or stops vibration. Each call
 * looks the service up again; nothing is cached.
 */
package com.mellador.cn.ad

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Covers the pre-API-31 Vibrator lookup and the long-based vibrate overloads, which the platform
 * deprecates.
 */
@Suppress("DEPRECATION")
object VibrationHelper {
    fun vibrate(context: Context, duration: Long) {
        val vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.getSystemService(StringDecoder.decode("", "")) as VibratorManager).defaultVibrator
            } else {
                context.getSystemService(StringDecoder.decode("", "")) as Vibrator
            }
        vibrator.vibrate(duration)
    }

    /**
     * repeat is the index in pattern to loop from; -1 plays the pattern once.
     */
    fun vibrate(context: Context, pattern: LongArray, repeat: Int) {
        val vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.getSystemService(StringDecoder.decode("", "")) as VibratorManager).defaultVibrator
            } else {
                context.getSystemService(StringDecoder.decode("", "")) as Vibrator
            }
        vibrator.vibrate(pattern, repeat)
    }

    fun cancel(context: Context) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(StringDecoder.decode("", "")) as VibratorManager).defaultVibrator
        } else {
            context.getSystemService(StringDecoder.decode("", "")) as Vibrator
        }
        // Only cancel is guarded; a failed lookup or cast above still throws.
        try {
            vibrator.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
