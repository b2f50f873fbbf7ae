/*
 * Asks DeviceInfoProvider for a client id up to five times, 200 ms apart, and saves the first
 * non-blank result. If every attempt is blank, it falls back to a cached id from MmkvStore or,
 * when that is blank too, to UserInfo.defaultClientId(), and caches the chosen value instead.
 */
package com.mellador.cn.ad

import kotlinx.coroutines.delay

class ClientIdRetryLambda {
    suspend operator fun invoke() {
        var clientId: String? = null
        val maxRetries = 5
        var retries = 0
        val retryDelay = 200L
        // The worst case is five blank results with a 200 ms suspension after each, 1 s in total,
        // without blocking a thread.
        while (retries < maxRetries) {
            clientId = DeviceInfoProvider.getDeviceId()
            if (!clientId.isNullOrBlank()) {
                break
            }
            delay(retryDelay)
            retries++
            AdLog.logInfo("getClientId() retry times: $retries")
        }
        if (clientId.isNullOrBlank()) {
            AdLog.logInfo(StringDecoder.decode("", ""))
            val cacheClientId = MmkvStore.getString(StringDecoder.decode("", ""))
            val defaultId = cacheClientId.takeIf { it.isNullOrBlank().not() } ?: UserInfo.defaultClientId()
            UserInfo.cacheClientId(defaultId)
        } else {
            UserInfo.saveClientId(clientId)
        }
    }
}
