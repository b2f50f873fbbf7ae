/*
 * The constants are camel-case as written, so each one's name() returns exactly this spelling.
 */
package com.mellador.cn.common.bean

// 事件类型
enum class EventType {
    userInfo,
    userAction,
    adAction,
    inAppPay,
    userOption,
}
