package com.mellador.cn.ad

object AuthGate {
    fun shouldShowAuth(): Boolean {
        val rnAuthOff = (if (AdConfigManager.bmsConfig == null) 0 else AdConfigManager.bmsConfig?.rnAuth) == 0
        val skipAuth = MmkvStore.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false
        val coldStart = AdConfigManager.firstLoad
        return rnAuthOff && !skipAuth && coldStart
    }
}
