/*
 * Posts the params to the BMS config endpoint, then handles the result on the main thread, where
 * the config is stored and the start flow continues.
 */
package com.mellador.cn.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun fetchBmsConfigCoroutine(params: MutableMap<String?, String?>) {
    val result = ApiClient.postJson(
        StringDecoder.decode("", ""),
        params,
        BmsConfigTypeToken()
    )

    CoroutineScope(Dispatchers.Main).launch {
        handleBmsConfigResult(result)
    }
}
