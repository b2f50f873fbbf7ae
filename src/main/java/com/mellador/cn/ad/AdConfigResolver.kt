package com.mellador.cn.ad

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.mellador.cn.ad.sdk.WonderAdSdkListener

/**
 * Holds the ad SDK manager, the game's listener and the placement the game asked for.
 */
object AdConfigResolver {
    @JvmStatic
    var adSdkManager: AdSdkManager? = null

    @JvmStatic
    var sdkListener: WonderAdSdkListener? = null

    // 0 docks the banner at the bottom, anything else at the top
    var bannerPosType = 0

    // 0 places the feed ad at the bottom, anything else at the top
    var feedPosType = 0

    // offset of the feed ad from its edge, relative to a 1334px-high screen
    var feedYOffset = 0

    /**
     * Creates the ad SDK manager once and initialises the ad SDK with the SDK config.
     */
    fun resolve(): AdSdkManager {
        val manager = adSdkManager ?: AdSdkManager().also { adSdkManager = it }
        manager.init()
        return manager
    }

    fun resolve(type: AdType): String = type.name.lowercase()

    @JvmStatic
    fun resolve(info: MediationAdEcpmInfo): String = JsonHelper.toJson(info)
}
