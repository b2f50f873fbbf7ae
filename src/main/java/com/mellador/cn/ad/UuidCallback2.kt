/*
 * UuidListener whose success and failure callbacks both ignore their arguments.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.sdk.UuidListener

class UuidCallback2 : UuidListener {
    override fun onSuccess(oldUuid: String, newUuid: String) {
    }
    override fun onFail(reason: String) {
    }
}
