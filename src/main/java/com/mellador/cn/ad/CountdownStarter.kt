package com.mellador.cn.ad

internal fun startCountdown(adManagerBase: AdManagerBase) {
    adManagerBase.authTimer?.cancel()
    adManagerBase.authTimer = AuthCountdownTimer(adManagerBase)
    adManagerBase.authTimer?.start()
}
