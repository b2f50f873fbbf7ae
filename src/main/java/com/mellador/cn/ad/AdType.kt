package com.mellador.cn.ad

/**
 * Ad kinds; [code] keys the configured code ids in [AdSdkManager.codeIds].
 */
enum class AdType(val code: Int) {
    SPLASH(1),
    REWARD_VIDEO(2),
    FULL_SCREEN_VIDEO(3),
    FEED(4),
    BANNER(5),
    GDT(6)
}
