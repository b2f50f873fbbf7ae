/*
 * Restarts the load timeout by cancelling any running timer before starting a fresh one.
 */
package com.mellador.cn.ad

internal fun startCountdown(adManagerBase: AdManagerBase) {
    adManagerBase.loadTimeoutTimer?.cancel()
    adManagerBase.loadTimeoutTimer = LoadTimeoutTimer(adManagerBase)
    adManagerBase.loadTimeoutTimer?.start()
}
