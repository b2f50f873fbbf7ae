/*
 * A reusable Gson TypeToken for an ApiResponse envelope with any data type.
 */
package com.mellador.cn.ad

import com.google.gson.reflect.TypeToken
import com.mellador.cn.common.bean.ApiResponse

class ApiResponseType : TypeToken<ApiResponse<*>>()
