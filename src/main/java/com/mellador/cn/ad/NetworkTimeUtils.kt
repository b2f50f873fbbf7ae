/*
 * Fetches a server time from the first URL whose response carries a positive Date header. It
 * stores that time together with the elapsedRealtime reading taken at the same moment.
 * getCurrentTime later reads two stored longs and adds the time elapsed since the reading to the
 * server time. It falls back to the device clock when the stored time is missing or non-positive.
 */
package com.mellador.cn.ad

import android.os.SystemClock
import android.util.Log
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession

object NetworkTimeUtils {

    /**
     * URLs are tried in order, and a failing URL is logged and skipped; the result is 0 when none
     * yields a date.
     */
    fun fetchNetworkTime(urls: List<String>): Long {
        for (url in urls) {
            try {
                val connection = URL(url).openConnection()
                if (connection is HttpsURLConnection) {
                    val sslContext = SSLContext.getInstance(StringDecoder.decode("", ""))
                    // Null key managers, trust managers and random source make init use the
                    // platform defaults.
                    sslContext.init(null, null, null)
                    connection.sslSocketFactory = sslContext.socketFactory
                    connection.setHostnameVerifier { hostname, session ->
                        return@setHostnameVerifier verifyHostname(hostname, session)
                    }
                }
                connection.connect()
                // URLConnection.date is the Date header in epoch milliseconds, or 0 when absent,
                // so the positive check skips responses without one.
                val date = connection.date
                if (date > 0) {
                    MmkvStore.putLong(StringDecoder.decode("", ""), date)
                    MmkvStore.putLong(StringDecoder.decode("", ""), SystemClock.elapsedRealtime())
                    return date
                }
            } catch (e: Exception) {
                Log.e(StringDecoder.decode("", ""), "Failed to fetch time from $url", e)
            }
        }
        return 0L
    }

    fun getCurrentTime(): Long {
        val networkTime = MmkvStore.kv?.decodeLong(StringDecoder.decode("", ""), 0L) ?: 0L

        if (networkTime <= 0) {
            return System.currentTimeMillis()
        }

        // Server time plus the time elapsed since it was fetched
        val localTime = MmkvStore.kv?.decodeLong(StringDecoder.decode("", ""), 0L) ?: 0L
        // For example, a server time of 1,000,000 stored at elapsedRealtime 5,000, read when
        // elapsedRealtime is 8,000, gives 1,003,000.
        return SystemClock.elapsedRealtime() - localTime + networkTime
    }

    fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
