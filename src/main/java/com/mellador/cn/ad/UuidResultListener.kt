/*
 * Implements UuidListener with callbacks that take no action on either the uuid result or a
 * failure.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.sdk.UuidListener

class UuidResultListener : UuidListener {
    override fun onSuccess(message: String, uuid: String) {
    }

    override fun onFail(error: String) {
    }
}
