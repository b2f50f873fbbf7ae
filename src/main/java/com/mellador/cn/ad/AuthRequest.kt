/*
 * Sends the real-name verification request and passes its parsed result to handleAuthResult.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.view.AuthActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun authRequest(
    params: Map<String, String>,
    activity: AuthActivity,
    name: String,
    idCardNo: String
) {
    val result = ApiClient.postJson(StringDecoder.decode("", ""), params, AuthInfoType())
    // The handler shows toasts and calls the activity, so it runs on the main thread, and this
    // function does not wait for it.
    CoroutineScope(Dispatchers.Main).launch {
        handleAuthResult(result, activity, name, idCardNo)
    }
}
