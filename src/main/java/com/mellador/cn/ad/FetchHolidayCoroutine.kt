package com.mellador.cn.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun fetchHolidayCoroutine(params: MutableMap<String?, String?>) {
    val result = ApiClient.postJson(
        StringDecoder.decode("", ""),
        params,
        HolidayCallback()
    )

    CoroutineScope(Dispatchers.Main).launch {
        CallbackCoroutine(result)
    }
}
