/*
 * Records wait in an in-memory queue and are sent together as one JSON batch. A flush posts a
 * snapshot of the queue and removes only that snapshot after a successful response, so failed or
 * newer records stay for the next flush. Until init has found a URL in the SDK config, flush
 * returns at once and records simply accumulate. Super properties are merged into each track
 * record.
 */
package com.mellador.cn.ad

import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

// 游戏端数据分析：事件并入公共属性，带 ta_app_id 发往配置的 ta_url
object GameEventTracker {
    private var serverUrl: String? = null
    private var appId: String? = null
    private var uuid: String? = null
    private val superProperties = JSONObject()
    private val pending = ArrayList<JSONObject>()
    /**
     * A single thread runs flushes one after another, so each snapshot is taken only after the
     * previous flush has removed what it sent.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun init() {
        val config = AdConfigManager.getSdkConfig()
        serverUrl = config?.ta_url
        appId = config?.ta_app_id
        if (serverUrl.isNullOrBlank()) AdLog.logError("ta_url 未配置")
        // Sends anything queued before init ran.
        flush()
    }

    fun saveUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun setSuperProperties(json: String) {
        val properties = JSONObject(json)
        synchronized(superProperties) {
            for (key in properties.keys()) superProperties.put(key, properties.get(key))
        }
    }

    fun track(name: String, json: String) {
        // Copies the super properties under the lock, so later changes to them do not alter this
        // record and the merge happens outside the lock.
        val properties = synchronized(superProperties) { JSONObject(superProperties.toString()) }
        if (json.isNotBlank()) {
            val own = JSONObject(json)
            // The event's own keys overwrite super properties that share the same name.
            for (key in own.keys()) properties.put(key, own.get(key))
        }
        add("track", name, properties)
    }

    /**
     * User records are named by the key and carry that single pair as their properties.
     */
    fun putString(key: String, value: String) {
        add("user", key, JSONObject().put(key, value))
    }

    private fun add(type: String, name: String, properties: JSONObject) {
        // JSONObject.NULL keeps the uuid field present, with a JSON null value, before saveUuid
        // has run.
        val record = JSONObject().put("type", type).put("name", name)
            .put("time", System.currentTimeMillis()).put("uuid", uuid ?: JSONObject.NULL)
            .put("properties", properties)
        synchronized(pending) { pending.add(record) }
        flush()
    }

    // 发送积压的记录，失败的留待下次
    fun flush() {
        val url = serverUrl
        val id = appId
        // Without a URL, no task is queued and the records stay pending.
        if (url.isNullOrBlank()) return
        executor.execute {
            // Copies the queue so add() can keep appending while the request is in flight.
            val records = synchronized(pending) { ArrayList(pending) }
            if (records.isEmpty()) return@execute
            // With org.json, a null app id removes the appid key instead of writing it.
            val body = JSONObject().put("appid", id).put("data", JSONArray(records)).toString()
            try {
                val request = Request.Builder().url(url)
                    .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
                // On any non-success response or exception, the records stay queued for a later
                // flush.
                ApiClient.client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) synchronized(pending) { pending.removeAll(records) }
                }
            } catch (e: Exception) {
                AdLog.logError("数据上报失败：${e.message}")
            }
        }
    }
}
