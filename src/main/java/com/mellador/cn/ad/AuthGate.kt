package com.mellador.cn.ad

object AuthGate {
    // Real-name check switched on by the BMS config (rnAuth 0, as shouldShowAuth reads it)
    fun isEnabled(): Boolean = (AdConfigManager.bmsConfig?.rnAuth ?: 0) == 0

    fun shouldShowAuth(): Boolean {
        val rnAuthOff = (if (AdConfigManager.bmsConfig == null) 0 else AdConfigManager.bmsConfig?.rnAuth) == 0
        val skipAuth = MmkvStore.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false
        val coldStart = AdConfigManager.firstLoad
        return rnAuthOff && !skipAuth && coldStart
    }
}
