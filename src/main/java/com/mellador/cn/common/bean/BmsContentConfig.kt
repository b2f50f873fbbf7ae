/*
 * Immutable data class of integer and boolean switches, plus optional city lists and weights.
 */
package com.mellador.cn.common.bean

/**
 * Callers must handle null for both city lists, sdk_bms_to_ta and the weights map.
 */
data class BmsContentConfig(
    val ywIpCitySwitch:Int,
    val ywIpBlockCitys:List<String>?,
    val ywIpWhiteCitys:List<String>?,
    val sdk_ad_splash_cool:Boolean,
    val sdk_ad_splash_hot:Boolean,
    val sdk_bms_to_ta:Boolean?,
    val sdk_strategy_weights:Map<String, Int>?
)
