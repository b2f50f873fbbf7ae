/*
 * Robolectric tests of event reporting. Game events are posted to a local AnalyticsReceiver.
 * Events kept while the endpoint cannot be reached are delivered later. The BMS event path is
 * expected to fail while setting up its database. tearDown restores the SDK config and clears the
 * shared EventDatabase instance so that the tests do not affect one another.
 */
package com.mellador.cn.ad

import android.util.Log
import androidx.room.Room
import com.mellador.cn.common.bean.AdGroMore
import com.mellador.cn.common.bean.Event
import com.mellador.cn.common.bean.EventType
import com.mellador.cn.common.bean.SdkConfig
import com.mellador.cn.common.sdk.WonderCommonSdk
import com.mellador.cn.common.stat.room.EventDatabase
import com.mellador.stub.analytics.AnalyticsReceiver
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val receiver = AnalyticsReceiver()
    /**
     * Captured when the test class is constructed, before any test replaces the config, so
     * tearDown can put it back.
     */
    private val savedConfig = AdConfigManager.sdkConfig

    @After
    fun tearDown() {
        receiver.stop()
        AdConfigManager.sdkConfig = savedConfig
        EventDatabase.INSTANCE = null
    }

    private fun useTaUrl(url: String) {
        val gm = AdGroMore("", "", "", "", "", "", "")
        // Only the TA app id and URL are set, and init is run again each time so the tracker takes
        // up the new URL.
        AdConfigManager.sdkConfig = SdkConfig(gm, "", false, false, "", "ta-app-1", url, "", "", "", "", "")
        GameEventTracker.init()
    }

    // Every record that arrived, keyed by name, once the named ones are in; each request carries the config's app id.
    private fun arrived(vararg names: String): Map<String, JSONObject> {
        val records = HashMap<String, JSONObject>()
        // Polls for up to 5 s, with each receiver wait taking at most 200 ms; a later record with
        // the same name overwrites an earlier one.
        val end = System.currentTimeMillis() + 5000
        while (!records.keys.containsAll(names.toList()) && System.currentTimeMillis() < end) {
            for (body in receiver.await(1, 200)) {
                val json = JSONObject(body)
                assertEquals("ta-app-1", json.getString("appid"))
                val data = json.getJSONArray("data")
                for (i in 0 until data.length()) records[data.getJSONObject(i).getString("name")] = data.getJSONObject(i)
            }
        }
        return records
    }

    @Test
    fun gameEventsArriveWithSuperPropertiesMerged() {
        useTaUrl(receiver.url())
        GameEventTracker.saveUuid("u-42")
        // The super properties merge into each event: level_up's own level 3 wins over the super
        // level 1, while quit, which has no properties of its own, gets channel store and level 1.
        WonderCommonSdk.setSuperProperties("{\"channel\":\"store\",\"level\":1}")
        WonderCommonSdk.trackEvent("level_up", "{\"level\":3}")
        WonderCommonSdk.trackEvent("quit")

        val records = arrived("level_up", "quit")
        val levelUp = records.getValue("level_up")
        assertEquals("u-42", levelUp.getString("uuid"))
        assertEquals("store", levelUp.getJSONObject("properties").getString("channel"))
        assertEquals(3, levelUp.getJSONObject("properties").getInt("level"))
        val quit = records.getValue("quit").getJSONObject("properties")
        assertEquals("store", quit.getString("channel"))
        assertEquals(1, quit.getInt("level"))
    }

    @Test
    fun eventsKeptWhileReceiverUnreachableAreSentByTheNextFlush() {
        // Binding port 0 and then closing the socket gives a local port with nothing listening, so
        // the first send fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        useTaUrl("http://127.0.0.1:$closedPort/")
        WonderCommonSdk.trackEvent("offline", "{\"n\":1}")

        // Pointing the tracker at the receiver and initialising it again makes it send the kept
        // event, which still carries n = 1.
        useTaUrl(receiver.url())
        assertEquals(1, arrived("offline").getValue("offline").getJSONObject("properties").getInt("n"))
    }

    @Test
    fun bmsEventStopsAtTheHiddenDatabaseName() {
        // Waits up to 5 s for an error log containing "empty name", then expects no database
        // instance to have been created.
        AppStartupHelper.isLogEnabled = true
        EventTracker.track(EventType.userAction, "login", "button", linkedMapOf("k" to "v"))
        val end = System.currentTimeMillis() + 5000
        while (ShadowLog.getLogs().none { it.msg.contains("empty name") } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg.contains("empty name") })
        assertNull(EventDatabase.INSTANCE)
    }

    @Test
    fun bmsEventStoreStopsAtTheHiddenCreateTableSql() {
        val context = RuntimeEnvironment.getApplication()
        // Setting an in-memory Room database directly lets insertEvent reach table creation; the
        // failure is found by searching the stack trace of every cause for
        // OpenDelegate.createAllTables.
        EventDatabase.INSTANCE = Room.inMemoryDatabaseBuilder(context, EventDatabase::class.java).build()
        val event = Event(EventType.userAction, System.currentTimeMillis())
        val error = runCatching { runBlocking { EventUploader().insertEvent(event, false) } }.exceptionOrNull()
        val frames = generateSequence(error) { it.cause }.flatMap { it.stackTrace.asSequence() }
        assertTrue(frames.any { it.className == OpenDelegate::class.java.name && it.methodName == "createAllTables" })
    }
}
