/*
 * Device-identifier record extending EventBase: eventType and ts pass to the base constructor, and
 * each identifier field starts null, set after construction.
 */
package com.mellador.cn.common.bean

//设备信息表
data class DeviceInfo(
    override var eventType: EventType,
    override var ts: Long,
) : EventBase(eventType, ts) {
    var idfa: String? = null
    var android_id: String? = null
    var imei: String? = null
    var oaid: String? = null
    var mac: String? = null
    var d_m: String? = null
    var platform: String? = null
    var os: String? = null
    var st_id: String? = null
    var ct: String? = null

}
