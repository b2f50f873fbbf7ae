/*
 * Immutable data class holding personal identity fields plus two integer fields, res and use_api.
 */
package com.mellador.cn.common.bean

data class AuthInfo(
    val address: String,
    val birthday: String,
    val description: String,
    val idcard: String,
    val name: String,
    val res:Int,
    val sex: String,
    val use_api: Int,
)
