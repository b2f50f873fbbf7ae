/*
 * Looks up the controller stored under adKey, destroys it and loads a fresh ad; an unknown key
 * does nothing.
 */
package com.mellador.cn.ad

suspend fun reloadAd(
    cacheHolder: AdSdkManager,
    adKey: String
) {
    val controller = cacheHolder.callbacks[adKey] as AdController?
    controller?.let {
        it.onDestroy()
        it.loadAd()
    }
}
