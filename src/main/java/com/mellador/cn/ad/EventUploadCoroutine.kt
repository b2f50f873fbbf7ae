/*
 * Runs one upload pass under the uploader's mutex so passes never overlap, stamping the last
 * upload time first; any exception is logged, not rethrown.
 */
package com.mellador.cn.ad

import kotlinx.coroutines.sync.withLock

// 事件上报协程
suspend fun uploadEventsCoroutine(reporter: EventUploader) {
    reporter.mutex.withLock {
        try {
            EventTracker.setLastUploadTime(System.currentTimeMillis())
            reporter.uploadEvents()
        } catch (e: Exception) {
            AdLog.logDebug(StringDecoder.decode("", ""), "BMS上报任务异常：${e.message}")
        }
    }
}
