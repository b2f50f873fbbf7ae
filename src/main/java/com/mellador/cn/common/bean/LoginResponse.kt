/*
 * Login result pairing uuid with created_at; both properties are mutable.
 */
package com.mellador.cn.common.bean

data class LoginResponse(
    var uuid: String,
    var created_at: Long
)
