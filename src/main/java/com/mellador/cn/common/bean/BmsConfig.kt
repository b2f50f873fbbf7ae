/*
 * Immutable data class of integer flags, two URLs and an upload interval in seconds, plus
 * version-update fields.
 */
package com.mellador.cn.common.bean

/**
 * Only the four verUp fields may be null, and content is typed Any, so readers must check its
 * type.
 */
data class BmsConfig(
    val checkPri:Int,
    val rnAuth:Int,
    val rnAuthApi:Int,
    val rnNoAuthBtn:Int,
    val openPri:Int,
    val privacyUrl:String,
    val termUrl:String,
    val bmsUploadIntervalSec:Int,
    val content:Any,
    val verUpTitle:String?,
    val verUpVer:Long?,
    val verUpUrl:String?,
    val verUpContent:String?,
)
