/*
 * Callback contract for receiving a UUID and the name of the strategy that produced it, or a
 * failure message.
 */
package com.mellador.cn.common.sdk

interface UuidListener {
    /**
     * @param strategyName 表示通过什么策略获取到的
     */
    fun onSuccess(uuid: String, strategyName: String)
    fun onFail(msg: String)
}
