/*
 * Sends a batch of stored events, with app, channel, version, user and device fields, as one JSON
 * POST, and removes the batch from the uploader's store only after a success result. Without a
 * user id it requests one and returns unsent; events also stay stored on failure.
 */
package com.mellador.cn.ad

import com.google.gson.reflect.TypeToken
import com.mellador.cn.common.bean.ApiResult
import com.mellador.cn.common.bean.Event
import java.util.UUID

// 事件上报协程
suspend fun reportEvents(events: List<Event>, reporter: EventUploader) {
    var appName = AppUtils.getAppName(AppUtils.getAppContext())
    val um_channel = AdConfigManager.getSdkConfig()?.um_channel
    val userId = UserInfo.getUserId()
    if (userId.isBlank()) {
        UserInfo.requestUuid(UuidCallback2())
        return
    }
    // Either field missing ends the call silently, leaving the events stored for a later pass.
    if (appName.isNullOrBlank() || um_channel.isNullOrBlank()) {
        return
    }

    // The last field reads events[0], so callers must pass a non-empty list.
    val params = mutableMapOf(
        StringDecoder.decode("", "") to appName!!,
        StringDecoder.decode("", "") to um_channel!!,
        StringDecoder.decode("", "") to AppUtils.getVersionName(AppUtils.getAppContext()),
        StringDecoder.decode("", "") to userId,
        StringDecoder.decode("", "") to JsonHelper.toJson(events),
        StringDecoder.decode("", "") to DeviceInfoProvider.getMacAddress(AppUtils.getAppContext()),
        StringDecoder.decode("", "") to events[0].t
    )
    when (val result = ApiClient.postJson<Map<String?, String?>>(
        "https://api.example/common/user-op/op-merge-report?trace_id=" + UUID.randomUUID(), params,
        object : TypeToken<Map<String?, String?>>() {}
    )) {
        is ApiResult.Success<Map<String?, String?>?> -> {
            AdLog.logDebug(StringDecoder.decode("", ""), "BMS事件上报成功：" + JsonHelper.toJson(events))
            // Deletion uses the ids of exactly the events sent, so events added meanwhile are
            // kept.
            reporter.dao.deleteUploaded(ArrayList<Long>(events.map {it.id}))
        }

        is ApiResult.Failure -> {
            AdLog.logDebug(StringDecoder.decode("", ""), "BMS事件上报失败：" + JsonHelper.toJson(events))
        }
    }
}
