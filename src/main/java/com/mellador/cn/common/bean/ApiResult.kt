/*
 * Holds either a received response envelope or an exception.
 */
package com.mellador.cn.common.bean

// 用密封类表示API结果
sealed class ApiResult<out T> {
    data class Success<out T>(val response: ApiResponse<T>) : ApiResult<T>()
    /**
     * Because of Nothing, one Failure type fits any ApiResult<T>.
     */
    data class Failure(val exception: Exception) : ApiResult<Nothing>()
}
