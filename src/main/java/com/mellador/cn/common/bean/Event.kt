/*
 * Log record extending EventBase; only eventType and ts are constructor properties, so data-class
 * equals, hashCode and copy ignore every body field.
 */
package com.mellador.cn.common.bean

//日志表
data class Event(
    override var eventType: EventType,
    override var ts: Long,
) : EventBase(eventType, ts) {
    var pdt: String? = null //页面类型
    var pdi: String? = null  //页面ID
    var pdn: String? = null  //页面名称
    var odn: String? = null  //对象名称
    /**
     * Unlike the other body fields, id defaults to 0, never null.
     */
    var id: Long = 0L  //对象ID
    var act: String? = null  //行为
    var ad_t: String? = null  //广告类型
    var wds: String? = null   //浏览时长
    var d_type: String? = null
    var tab1: String? = null
    var tab2: String? = null
    var tab3: String? = null
    var tab4: String? = null
    var tab5: String? = null

}
