/*
 * Subclasses must override eventType and ts; t starts as an empty string until something sets it.
 */
package com.mellador.cn.common.bean

// 事件基类：类型、时间戳与用户令牌
abstract class EventBase(eventType: EventType, ts: Long) {
    abstract var eventType: EventType
    abstract var ts: Long
    var t: String = ""
}
