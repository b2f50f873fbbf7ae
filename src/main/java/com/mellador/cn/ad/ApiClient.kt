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

    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(9, 5, TimeUnit.MINUTES))
        .addInterceptor(LoggingInterceptor())
        .retryOnConnectionFailure(true)
        .build()

    suspend fun runOnIo(url: String, get: ResponseTypeToken) = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).get().build()
        execute2(true, request, get.type)
    }

    fun userAgent(): String {
        var ua = try {
            WebSettings.getDefaultUserAgent(AppUtils.getAppContext())
        } catch (cause: Exception) {
            System.getProperty(o000Ooo0.OooO00o("", "")) ?: ""
        }
        //防止非 ASCII（中文等）
        return ua.map {
            if (it.code in 32..126) it.toString() else String.format(o000Ooo0.OooO00o("", ""), it.code)
        }.joinToString("")
    }


    suspend fun postJson(url: String, params: Map<String, String>, responseType: TypeToken<*>): Any {
        return withContext(Dispatchers.IO) {
            val body = FormBody.Builder().apply {
                ParamSigner.sign(params.toMutableMap()).forEach { (key, value) -> add(key, value) }
            }.build()
            val request = Request.Builder().url(url).post(body).build()
            execute2(true, request, responseType.type)
        }
    }

    fun execute2(isApi: Boolean, request: Request, responseType: Type): ApiResult<*> {
        return try {
            val response = client.newCall(request).execute()
            if (response.isSuccessful && response.body() != null) {
                val json = response.body()!!.string()
                parseResponse(isApi, json, responseType)
            } else {
                ApiResult.Failure(IOException("Unexpected code $response"))
            }
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    fun parseResponse(isApi: Boolean, json: String, responseType: Type): ApiResult<*> {
        return try {
            if (isApi) {
                // 先解析外壳 ApiResponse，再把 data 转成目标类型
                val resp = JsonHelper.gson.fromJson<ApiResponse<*>>(json, ApiResponseType().type)

                if (resp.code == 0) {
                    val data = JsonHelper.gson.fromJson<Any>(
                        JsonHelper.gson.toJson(resp.data), responseType
                    )
                    ApiResult.Success(ApiResponse(0, resp.msg, data))
                } else {
                    ApiResult.Failure(RuntimeException("API Error: ${resp.msg}"))
                }
            } else {
                val data = JsonHelper.gson.fromJson<Any>(json, responseType)
                ApiResult.Success(ApiResponse(code = 0, msg = o000Ooo0.OooO00o("", ""), data = data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Failure(e)
        }
    }
}
