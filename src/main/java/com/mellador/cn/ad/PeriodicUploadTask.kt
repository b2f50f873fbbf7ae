/*
 * Loops until its coroutine is cancelled, waking every SHORT_DELAY_MS to add usage time while
 * counting is on, report the daily events once when the stored day differs from today, and start
 * an event upload and game-event flush once the configured interval has passed since
 * EventTracker's last upload.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.AppLifecycleObserver
import com.mellador.cn.common.bean.EventType
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.runPeriodicUploadTask() {
    while (isActive) {
        delay(AppLifecycleObserver.SHORT_DELAY_MS)

        if (AppLifecycleObserver.countingUsage) {
            // Each tick adds the full interval rather than measured time; the total is stored and
            // passed to scheduleAuthCheck.
            AppLifecycleObserver.lastUsageDuration += AppLifecycleObserver.SHORT_DELAY_MS
            MmkvStore.kv?.encode(StringDecoder.decode("", ""), AppLifecycleObserver.lastUsageDuration)
            AppLifecycleObserver.scheduleAuthCheck(AppLifecycleObserver.lastUsageDuration)
        }

        val currentTimeMillis = NetworkTimeUtils.getCurrentTime()
        val today = DateFormatHelper.format(Date(currentTimeMillis), StringDecoder.decode("", ""))
        // Report the daily events once the stored day differs from today
        if (today != (MmkvStore.kv?.decodeString(StringDecoder.decode("", ""), today) ?: today)) {
            EventTracker.track(EventType.userOption, StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            EventTracker.track(EventType.userAction, StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            val dateKey = StringDecoder.decode("", "")
            val todayValue = DateFormatHelper.format(Date(NetworkTimeUtils.getCurrentTime()), StringDecoder.decode("", ""))
            if (todayValue != null) {
                MmkvStore.kv?.encode(dateKey, todayValue)
            }
        }

        // The interval defaults to 30 s, giving 30000 ms, and is measured on the device clock.
        val uploadInterval = AdConfigManager.bmsConfig?.bmsUploadIntervalSec ?: 30
        if (System.currentTimeMillis() - EventTracker.lastUploadTime > uploadInterval * 1000L) {
            EventTracker.scope.launch {
                EventTracker.uploadEvents()
            }
            GameEventTracker.flush()
        }
    }
}
