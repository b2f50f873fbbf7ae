/*
 * Holds an optional list of strings; callers must null-check data.
 */
package com.mellador.cn.common.bean

data class HolidayBean(
    val data: List<String>?
)
