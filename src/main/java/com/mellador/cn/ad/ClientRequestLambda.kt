/*
 * Posts the given parameter map as JSON through ApiClient and returns the result parsed as
 * LoginResponse, using LoginResponseToken to supply the generic type.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.bean.ApiResult
import com.mellador.cn.common.bean.LoginResponse

class ClientRequestLambda(val params: MutableMap<String?, Any?>) {
    suspend operator fun invoke(): ApiResult<LoginResponse?> {
        return ApiClient.postJson<LoginResponse?>(
            StringDecoder.decode("", ""),
            params,
            LoginResponseToken()
        )
    }
}
