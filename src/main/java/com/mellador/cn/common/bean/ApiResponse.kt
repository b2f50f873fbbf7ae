/*
 * Gson-mapped reply envelope of status code, message and a nullable payload.
 */
package com.mellador.cn.common.bean

import com.google.gson.annotations.SerializedName

data class ApiResponse<out T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("data")
    val data: T? = null
)
