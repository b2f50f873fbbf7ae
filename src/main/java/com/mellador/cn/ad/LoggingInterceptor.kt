/*
 * Logs each request body together with the response code and the unescaped response body. It then
 * rebuilds the response body from the string it read, so later interceptors and callers can read
 * the body again.
 */
package com.mellador.cn.ad

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        // 复制响应体内容
        val responseBody = response.body
        if (responseBody != null) {
            // string() consumes the body stream and loads it all into memory; both the logged text
            // and the rebuilt body come from this one string.
            val responseString = responseBody.string()
            AdLog.logInfo("Request Body: ${DebugTextUtils.dumpRequest(request)}\nResponse Code: ${response.code}\nResponse Body: ${
                DebugTextUtils.unescape(responseString)
            }")

            // 重新构建响应体，否则下游无法再次读取
            val newResponseBody = responseString.toResponseBody(responseBody.contentType())
            response = response.newBuilder().body(newResponseBody).build()
        }

        return response
    }
}
