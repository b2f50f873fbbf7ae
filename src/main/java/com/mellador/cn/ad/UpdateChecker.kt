package com.mellador.cn.ad

import java.util.Date

object UpdateChecker {
    /**
     * The BMS config offers a version above the app's, and the prompt was not put off today
     * (UpdateActivity's later/close write the day's key).
     */
    fun needsUpdate(): Boolean {
        val newVersion = AdConfigManager.bmsConfig?.verUpVer ?: return false
        if (newVersion <= AppUtils.getVersionCode(AppUtils.getAppContext())) return false
        val today = DateFormatHelper.format(Date(NetworkTimeUtils.getCurrentTime()), StringDecoder.decode("", ""))
        return !MmkvStore.getBoolean("KV_IS_TODAY_CHECK_$today", false)
    }
}
