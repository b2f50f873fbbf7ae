/*
 * Holds SDK settings as an immutable data class; every field is non-null and has no default, so
 * each must be supplied.
 */
package com.mellador.cn.common.bean

data class SdkConfig(
    val ad_groMore: AdGroMore,
    val bms_app_name: String,
    val debug: Boolean,
    val logEnable: Boolean,
    val package_name: String,
    val ta_app_id: String,
    val ta_url: String,
    val um_channel: String,
    val um_key: String,
    val url_privacy: String,
    val url_term: String,
    val fool: String,
)
