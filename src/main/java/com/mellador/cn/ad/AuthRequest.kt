package com.mellador.cn.ad

import com.mellador.cn.common.view.AuthActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun authRequest(
    mapOf: Map<String, String>,
    activity: AuthActivity,
    res: String,
    msg: String
) {
    val result = ApiClient.postJson(StringDecoder.decode("", ""), mapOf, AuthInfoType())
    CoroutineScope(Dispatchers.Main).launch {
        handleAuthResult(result, activity, res, msg)
    }
}
