/*
 * Immutable record of location and network strings; every property is non-null and fixed at
 * construction.
 */
package com.mellador.cn.common.bean

data class Info(
    val adcode: String,
    val city: String,
    val district: String,
    val global: String,
    val gps: String,
    val ip_address: String,
    val isp: String,
    val nation: String,
    val nation_name_en: String,
    val nation_name_en_abbr: String,
    val province: String
)
