/*
 * Runs HTTP calls on one shared OkHttp client and turns every outcome into an ApiResult. runOnIo
 * (GET) and postJson (signed form post) switch to the IO dispatcher and hand a Request to execute.
 * execute runs it and gives the body text to parseResponse. With isApi set, the body is read as an
 * ApiResponse envelope, and its data becomes the requested type only when code is 0; exceptions
 * become a Failure instead of being thrown.
 */
package com.mellador.cn.ad

import android.webkit.WebSettings
import com.google.gson.reflect.TypeToken
import com.mellador.cn.common.bean.ApiResponse
import com.mellador.cn.common.bean.ApiResult
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

object ApiClient {

    /**
     * Calls have 15-second connect, read and write timeouts and pass through LoggingInterceptor;
     * up to 9 idle connections are kept for 5 minutes, and connection failures are retried.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(9, 5, TimeUnit.MINUTES))
        .addInterceptor(LoggingInterceptor())
        .retryOnConnectionFailure(true)
        .build()

    suspend fun <T> runOnIo(url: String, get: TypeToken<out T>) = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).get().build()
        execute<T>(true, request, get.type)
    }

    fun userAgent(): String {
        var ua = try {
            WebSettings.getDefaultUserAgent(AppUtils.getAppContext())
        } catch (cause: Exception) {
            // If the WebView user agent can't be read, a system property is used, or an empty
            // string when it is unset.
            System.getProperty(StringDecoder.decode("", "")) ?: ""
        }
        //防止非 ASCII（中文等）
        return ua.map {
            // Codes 32 to 126 (printable ASCII) pass through; any other character is replaced by
            // its numeric code rendered through a format pattern.
            if (it.code in 32..126) it.toString() else String.format(StringDecoder.decode("", ""), it.code)
        }.joinToString("")
    }


    suspend fun <T> postJson(url: String, params: Map<out String?, Any?>, responseType: TypeToken<out T>): ApiResult<T> {
        return withContext(Dispatchers.IO) {
            val body = FormBody.Builder().apply {
                // Keys and values are stringified (null becomes "null"); ParamSigner then adds its
                // fields before each pair goes into a form-encoded body.
                ParamSigner.sign(params.entries.associate { "${it.key}" to "${it.value}" }.toMutableMap()).forEach { (key, value) -> add(key, value) }
            }.build()
            val request = Request.Builder().url(url).post(body).build()
            execute<T>(true, request, responseType.type)
        }
    }

    fun <T> execute(isApi: Boolean, request: Request, responseType: Type): ApiResult<T> {
        return try {
            // This is a blocking call; the callers shown reach it inside
            // withContext(Dispatchers.IO).
            val response = client.newCall(request).execute()
            if (response.isSuccessful && response.body != null) {
                val json = response.body!!.string()
                parseResponse(isApi, json, responseType)
            } else {
                // A non-2xx status or a missing body becomes a Failure describing the response.
                ApiResult.Failure(IOException("Unexpected code $response"))
            }
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    fun <T> parseResponse(isApi: Boolean, json: String, responseType: Type): ApiResult<T> {
        return try {
            if (isApi) {
                // 先解析外壳 ApiResponse，再把 data 转成目标类型
                val resp = JsonHelper.gson.fromJson<ApiResponse<*>>(json, ApiResponseType().type)

                if (resp.code == 0) {
                    // The envelope's data was parsed without a target type, so it is written back
                    // to JSON and parsed again as responseType.
                    val data = JsonHelper.gson.fromJson<T>(
                        JsonHelper.gson.toJson(resp.data), responseType
                    )
                    ApiResult.Success(ApiResponse(0, resp.msg, data))
                } else {
                    ApiResult.Failure(RuntimeException("API Error: ${resp.msg}"))
                }
            } else {
                // A non-API body is the payload itself and gets wrapped in an envelope with code
                // 0.
                val data = JsonHelper.gson.fromJson<T>(json, responseType)
                ApiResult.Success(ApiResponse(code = 0, msg = StringDecoder.decode("", ""), data = data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Failure(e)
        }
    }
}
