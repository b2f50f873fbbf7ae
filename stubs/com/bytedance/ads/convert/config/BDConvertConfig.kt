// Stand-in for the BDConvert attribution SDK's init settings (com.bytedance.ads.convert.config.BDConvertConfig).
package com.bytedance.ads.convert.config

class BDConvertConfig {
    var isAutoSendLaunchEvent = false
    var isEnableLog = false
    var isPlaySessionEnable = false
    var isEnableOAID = false
}
