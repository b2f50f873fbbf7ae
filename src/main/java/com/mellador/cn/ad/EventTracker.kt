/*
 * Each track call becomes an Event stamped with the current time. Storing then runs on an IO
 * coroutine, which adds the user token and hands the event to a single EventUploader. The uploader
 * is created lazily the first time any path needs it, so init() only warms it up early and also
 * sends the device info report. Both track overloads and uploadEvents() go through that same
 * shared uploader.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.bean.Event
import com.mellador.cn.common.bean.EventType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// BMS 事件埋点：事件交给 EventUploader 入库，满 15 条或定时上报
object EventTracker {
    /**
     * SupervisorJob keeps one failed store or upload from cancelling the others, and the handler
     * logs the failure instead of crashing.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, e ->
        AdLog.logError("BMS事件任务异常：${e.message}")
    })
    private var uploadTime = 0L
    val lastUploadTime get() = uploadTime
    private var uploader: EventUploader? = null

    /**
     * Synchronized so concurrent IO coroutines cannot each create their own uploader.
     */
    private fun uploader(): EventUploader = synchronized(this) {
        uploader ?: EventUploader().also { uploader = it }
    }

    fun init() {
        scope.launch { uploader() }
        AdConfigManager.reportDeviceInfo()
    }

    fun setLastUploadTime(time: Long) {
        uploadTime = time
    }

    /**
     * The ext values fill tab1 to tab5 in the map's iteration order, and any values beyond the
     * fifth are dropped. For example, AdManagerBase passes a linked map of slot, info and eCPM,
     * which land in tab1, tab2 and tab3. A null ext leaves every tab unset.
     */
    fun track(eventType: EventType, act: String, odn: String, ext: Map<String, String>?) {
        val event = Event(eventType, System.currentTimeMillis())
        event.act = act
        event.odn = odn
        ext?.values?.forEachIndexed { i, value ->
            when (i) {
                0 -> event.tab1 = value
                1 -> event.tab2 = value
                2 -> event.tab3 = value
                3 -> event.tab4 = value
                4 -> event.tab5 = value
            }
        }
        store(event)
    }

    /**
     * Static for Java callers; this overload records only the action and ad type, leaving odn and
     * the tabs unset.
     */
    @JvmStatic
    fun track(act: String, adType: String) {
        val event = Event(EventType.adAction, System.currentTimeMillis())
        event.act = act
        event.ad_t = adType
        store(event)
    }

    private fun store(event: Event) {
        scope.launch {
            // The token is read when the coroutine runs, not at the moment track was called.
            event.t = UserInfo.getToken()
            uploader().insertEvent(event, false)
        }
    }

    suspend fun uploadEvents() = uploadEventsCoroutine(uploader())
}
