/*
 * Destroys, then reloads, the ad controller stored under adId, or does nothing when that entry is
 * null.
 */
package com.mellador.cn.ad

class ReloadAdCoroutine(val adManager: AdSdkManager, val adId: String) {
    suspend operator fun invoke() { (adManager.callbacks[adId] as AdController?)?.apply {
        onDestroy(); loadAd()
    } }
}
