/*
 * Builds a GET request for url with a user-agent header from ApiClient and runs it with wrapResult
 * false, parsing into requestInfo.type; exceptions come back as ApiResult.Failure.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.bean.ApiResult
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

class GetRequestLambda(
    private val url: String,
    private val requestInfo: HolidayBeanTypeToken
) : Function0<ApiResult<*>?> {

    override fun invoke(): ApiResult<*>? {
        try {
            // A url that does not parse makes !! throw, and the catch turns that into a Failure.
            val urlBuilder = url.toHttpUrlOrNull()!!.newBuilder()
            val finalUrl = urlBuilder.build().toString()

            val request = Request.Builder()
                .addHeader(StringDecoder.decode(
            "",
            ""), ApiClient.userAgent())
                .url(finalUrl)
                .build()
            return ApiClient.execute<Any>(
                false,
                request,
                requestInfo.type
            )
        } catch (e: Exception) {
            return ApiResult.Failure(e)
        }
    }
}
