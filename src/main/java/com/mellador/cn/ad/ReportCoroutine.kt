/*
 * Fills a DeviceInfo with device ids, model, OS release and the user token, then adds the user id
 * and that info as JSON to the passed-in map, which the caller therefore sees changed. It then
 * posts the map; the outcome is only logged either way.
 */
package com.mellador.cn.ad

import android.os.Build
import com.google.gson.reflect.TypeToken
import com.mellador.cn.common.bean.ApiResult
import com.mellador.cn.common.bean.DeviceInfo
import com.mellador.cn.common.bean.EventType

// 设备信息上报协程
class ReportCoroutine(private val json: MutableMap<String?, String?>) {
    suspend operator fun invoke() {
        val context = AppUtils.getAppContext()
        val info = DeviceInfo(EventType.userInfo, System.currentTimeMillis())
        info.android_id = DeviceInfoProvider.getAndroidId(context)
        info.imei = DeviceInfoProvider.getImei(context)
        info.oaid = DeviceInfoProvider.getOaid()
        info.mac = DeviceInfoProvider.getMacAddress(context)
        info.d_m = Build.MODEL
        info.os = Build.VERSION.RELEASE
        info.t = UserInfo.getToken()
        json[StringDecoder.decode("", "")] = UserInfo.getUserId()
        json[StringDecoder.decode("", "")] = JsonHelper.toJson(info)
        // Null keys or values are sent as empty strings.
        val params = json.entries.associate { (key, value) -> key.orEmpty() to value.orEmpty() }
        when (ApiClient.postJson<Map<String?, String?>>(
            StringDecoder.decode("", ""), params,
            object : TypeToken<Map<String?, String?>>() {}
        )) {
            is ApiResult.Success<*> -> AdLog.logDebug(AdLog.TAG, "设备信息上报成功：" + JsonHelper.toJson(info))
            is ApiResult.Failure -> AdLog.logDebug(AdLog.TAG, "设备信息上报失败：" + JsonHelper.toJson(info))
        }
    }
}
