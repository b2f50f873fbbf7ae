/*
 * Provides a shared fixed-size thread pool and a main-thread handler. runOnMainThread runs work
 * inline when already on the main thread and posts it otherwise.
 */
package com.mellador.cn.ad

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max

object ThreadUtils {

    /**
     * Core and maximum size are both the processor count, with a minimum of 5, so the pool never
     * grows past that size. Once the 128-slot queue is full, further submissions are rejected by
     * the default policy.
     */
    val executor = ThreadPoolExecutor(
        max(Runtime.getRuntime().availableProcessors(), 5),
        max(Runtime.getRuntime().availableProcessors(), 5),
        30,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(128)
    )

    val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(runnable: Runnable) {
        // Running inline avoids a round trip through the queue; work posted from another thread
        // runs on a later iteration of the main loop.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }
}
