/*
 * Fetches holidays through ApiClient and hands the result to AdConfigManager. Both branches set
 * the holiday flag and re-check the ready callback, so a failed request still lets startup
 * continue.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.bean.ApiResult
import com.mellador.cn.common.bean.HolidayBean
import java.util.Date

internal suspend fun loadHolidayCoroutine() {
    val result = ApiClient.runOnIo<HolidayBean?>(
        StringDecoder.decode("", ""),
        HolidayBeanTypeToken()
    )

    when (result) {
        is ApiResult.Success -> {
            AdLog.logInfo(StringDecoder.decode("", ""))
            AdConfigManager.holidayList = result.response.data?.data
            // Only a successful response is cached, under the same date key loadHolidayCache
            // reads, so later loads that day skip the network.
            val holidayJson = JsonHelper.toJson(result.response.data)
            val dateKey = DateFormatHelper.format(
                Date(System.currentTimeMillis()),
                StringDecoder.decode("", "")
            )
            MmkvStore.putString(
                "KV_HOLIDAY_JSON_" + dateKey,
                holidayJson
            )
            AdConfigManager.setHolidayGetFlag()
            AdConfigManager.tryInvokeCallback()
        }

        is ApiResult.Failure -> {
            // On failure holidayList keeps whatever value it held before.
            AdLog.logError(StringDecoder.decode("", ""))
            AdConfigManager.setHolidayGetFlag()
            AdConfigManager.tryInvokeCallback()
        }
    }
}
