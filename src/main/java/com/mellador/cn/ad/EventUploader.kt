/*
 * Stores events in a Room database and uploads them in the background. insertEvent writes an event
 * and then either uploads at once or uploads only when enough events are stored. launchUpload does
 * nothing while the app is paused; otherwise it starts uploadEventsCoroutine on an IO scope.
 * uploadEvents reads every stored event and passes the list, with this uploader, to reportEvents.
 */
package com.mellador.cn.ad

import androidx.room.Room
import com.mellador.cn.common.AppLifecycleObserver
import com.mellador.cn.common.bean.Event
import com.mellador.cn.common.stat.room.EventDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

class EventUploader {
    val dao = run {
        val context = AppUtils.getAppContext()
        // Shared database instance, created on first use
        val database = EventDatabase.INSTANCE ?: synchronized(EventDatabase) {
            // The second null check runs inside the lock, so two threads that both saw null still
            // build only one database.
            EventDatabase.INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                EventDatabase::class.java,
                StringDecoder.decode("", "")
            ).build().also { EventDatabase.INSTANCE = it }
        }
        database.eventDao()
    }
    val mutex = Mutex()
    /**
     * Job() gives this scope its own parent, so uploads launched here are not cancelled along with
     * the caller's coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    fun launchUpload() {
        if (AppLifecycleObserver.isPaused) {
            AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
            return
        }

        scope.launch { uploadEventsCoroutine(this@EventUploader) }
    }

    suspend fun saveEvents(events: ArrayList<Event>) = withContext(Dispatchers.IO) { StoreEventsCoroutine(events)() }

    /**
     * When flush is true the upload starts whatever the count is; otherwise checkAndUpload starts
     * it only from 15 stored events, so the 15th insert triggers it.
     */
    suspend fun insertEvent(event: Event, flush: Boolean) {
        dao.insert(event); AdLog.logDebug(
        StringDecoder.decode("", ""),
        "BMS事件入库成功，event: ${JsonHelper.toJson(event)}"
    ); if (flush) launchUpload() else checkAndUpload()
    }

    // Upload once at least 15 events are stored
    suspend fun checkAndUpload() {
        val count = dao.count(); if (count >= 15) launchUpload()
    }

    suspend fun uploadEvents() {
        val eventList = dao.getAll()
        if (eventList.isNotEmpty()) withContext(Dispatchers.IO) {
            reportEvents(
                eventList,
                this@EventUploader
            )
        } else {
            AdLog.logDebug(
                AdLog.TAG,
                StringDecoder.decode("", "")
            )
        }
    }
}
