/*
 * Exposes a single facade object that game code calls for the version string, UUID requests, event
 * tracking, vibration, orientation, legal pages and a privacy-consent check. Each method forwards
 * to helper objects, and the facade keeps no state of its own. Methods that open pages depend on
 * AppUtils currently holding an activity, while vibration and the version string use the
 * application context instead.
 */
package com.mellador.cn.common.sdk

import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.AdLog
import com.mellador.cn.ad.AppStartupHelper
import com.mellador.cn.ad.AppUtils
import com.mellador.cn.ad.BrowserLauncher
import com.mellador.cn.ad.GameEventTracker
import com.mellador.cn.ad.MmkvStore
import com.mellador.cn.ad.R
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.ad.UserInfo
import com.mellador.cn.ad.VibrationHelper

object WonderCommonSdk {

    /**
     * Reads the version from a string resource, so the value follows the packaged resources rather
     * than this code.
     */
    fun getSDKVersionName(): String = AppUtils.getAppContext().getString(R.string.wonder_cn_gromore_version)

    /**
     * @param listener   UuidListener 回调接口
     */
    fun getUuid(listener: UuidListener) {
        // The result is delivered only through the listener; this method itself returns nothing.
        UserInfo.requestUuid(listener)
    }

    fun openUrl(url: String) {
        // If no activity is currently held, the URL is dropped silently, with no callback or
        // error.
        AppUtils.activityRef.get()?.let { activity ->
            BrowserLauncher.launch(activity, url)
        }
    }

    fun trackEvent(eventName: String, jsonStr: String) {
        AdLog.logInfo("游戏端 -> SDK trackEvent eventName:$eventName, jsonStr:$jsonStr")
        GameEventTracker.track(eventName, jsonStr)
    }

    fun trackEvent(eventName: String) {
        AdLog.logInfo("游戏端 -> SDK trackEvent eventName:$eventName")
        // Forwards an empty string as the properties payload, so both overloads reach the same
        // tracker call.
        GameEventTracker.track(eventName, "")
    }

    fun setSuperProperties(jsonStr: String) {
        AdLog.logInfo("游戏端 -> SDK setSuperProperties jsonStr:$jsonStr")
        GameEventTracker.setSuperProperties(jsonStr)
    }

    /**
     * 隐私政策地址
     */
    fun openPrivacy() {
        val url = AdConfigManager.getPrivacyUrl()
        AppUtils.activityRef.get()?.let { activity ->
            BrowserLauncher.launch(activity, url)
        }
    }

    /**
     * 服务条款（Terms of Service）地址
     */
    fun openTerms() {
        val url = AdConfigManager.getTermUrl()
        AppUtils.activityRef.get()?.let { activity ->
            BrowserLauncher.launch(activity, url)
        }
    }

    /**
     * 振动
     */
    fun vibrate(milliseconds: Long) {
        // Uses the application context, so vibration does not depend on an activity being
        // available.
        VibrationHelper.vibrate(AppUtils.getAppContext(), milliseconds)
    }

    /**
     * 振动
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        VibrationHelper.vibrate(AppUtils.getAppContext(), pattern, repeat)
    }

    /**
     * 取消震动
     */
    fun vibrateCancel() {
        VibrationHelper.cancel(AppUtils.getAppContext())
    }

    fun setOrientation(orientation: Int) {
        AppStartupHelper.setOrientation(orientation)
    }

    fun isPrivacyAccept(): Boolean {
        // Returns false both when the store is not initialised and when the flag was never
        // written, so a missing value counts as not accepted.
        return MmkvStore.kv?.decodeBool(StringDecoder.decode(
            "", ""
        ), false) ?: false
    }
}
