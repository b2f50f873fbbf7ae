package com.mellador.cn.ad

import com.umeng.commonsdk.UMConfigure

/**
 * Pre-initialises the statistics SDK before consent; [sdkInitialized] is set once it is fully initialised.
 */
object SdkInitializer {
    var sdkInitialized = false

    fun initialize() {
        val config = AdConfigManager.getSdkConfig()
        UMConfigure.preInit(AppUtils.getAppContext(), config?.um_key, config?.um_channel)
    }
}
