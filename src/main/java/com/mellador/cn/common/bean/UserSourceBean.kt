/*
 * Mutable holder whose nullable string fields all default to null, so it can be built empty and
 * filled later.
 */
package com.mellador.cn.common.bean

data class UserSourceBean(
    var source: String? = null,
    var plan_id: String? = null,
    var active_time: String? = null,
    var advertiser_id: String? = null,
    var aid_id: String? = null,
    var campaign_id: String? = null,
)
