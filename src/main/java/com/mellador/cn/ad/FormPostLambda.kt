/*
 * Sends a form-encoded POST with a user-agent header from ApiClient and returns the parsed
 * ApiResult. When encrypt is set and params exist, the map is first replaced by the result of
 * ParamSigner.sign. Any exception comes back as ApiResult.Failure instead of being thrown.
 */
package com.mellador.cn.ad

import com.google.gson.reflect.TypeToken
import com.mellador.cn.common.bean.ApiResult
import okhttp3.FormBody
import okhttp3.Request

class FormPostLambda(
    private val params: Map<String, String>?,
    private val encrypt: Boolean,
    private val url: String,
    private val wrapResult: Boolean,
    private val typeToken: TypeToken<*>
) : Function0<ApiResult<*>?> {

    override fun invoke(): ApiResult<*>? {
        return try {
            var map = params
            if (encrypt) {
                if (map != null) {
                    map = ParamSigner.sign(map.toMutableMap())
                }
            }

            val body = FormBody.Builder().apply {
                // A null params map gives an empty form body, which is still posted.
                map?.forEach { (key, value) -> add(key, value) }
            }.build()

            val request = Request.Builder()
                .addHeader(StringDecoder.decode(
            "",
            ""), ApiClient.userAgent())
                .url(url)
                .post(body)
                .build()
            // typeToken.type tells ApiClient which type to parse the response into.
            ApiClient.execute<Any>(wrapResult, request, typeToken.type)


        } catch (e: Exception) {
            return  ApiResult.Failure(e)
        }
    }
}
