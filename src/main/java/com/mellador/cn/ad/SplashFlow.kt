/*
 * Runs the startup sequence for the splash screen. It first validates the package name and another
 * config value, then logs app info and initializes the SDK and ad config. Last, it lets
 * AdConfigManager report consent through handleConsent, which opens PrivacyActivity or launches
 * the target activity.
 */
package com.mellador.cn.ad

import android.content.Intent
import com.mellador.cn.common.bean.BmsConfig
import com.mellador.cn.common.bean.EventType
import com.mellador.cn.common.sdk.FoolTools
import com.mellador.cn.common.sdk.WonderCommonSdk
import com.mellador.cn.common.view.PrivacyActivity
import com.mellador.cn.common.view.SplashActivity

/**
 * 管理冷启后的业务流程（配置校验、SDK 初始化、隐私确认、启动目标页）。
 */
class SplashFlow(private val activity: SplashActivity) : (Boolean) -> Boolean {

    /**
     * Ignores its argument and always returns true after start, so the flow can serve as a
     * (Boolean) -> Boolean callback.
     */
    override fun invoke(result: Boolean): Boolean {
        start()
        return true
    }

    fun start() {
        val pkg = AdConfigManager.getSdkConfig()?.package_name?.trim()
        // A missing config or package name also throws, since null never equals the app's package
        // name.
        if (AppUtils.getAppContext().packageName != pkg) {
            throw IllegalArgumentException(StringDecoder.decode("", ""))
        }

        val fool = AdConfigManager.getSdkConfig()?.fool?.trim()
        // A blank value throws; a null one still goes on to FoolTools.isFool.
        if (fool != null && fool.isBlank()) {
            throw IllegalArgumentException(StringDecoder.decode("", ""))
        }

        if (!FoolTools.isFool(AppUtils.getAppContext(), fool)) {
            throw IllegalArgumentException(StringDecoder.decode("", ""))
        }

        //打印基本信息
        val appName = AppUtils.getAppName(AppUtils.getAppContext())
        val appVersionName = AppUtils.getAppNameOrVersion(AppUtils.getAppContext())
        AdLog.logInfo("${WonderCommonSdk.getSDKVersionName()}${appName}${appVersionName}")

        SdkInitializer.initialize()

        AdConfigResolver.resolve()

        AdConfigManager.init { agree -> handleConsent(activity, agree) }
    }

    companion object {
        fun handleConsent(activity: SplashActivity, isAgreed: Boolean): Boolean {
            AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))

            EventTracker.track(EventType.userAction, StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)

            val config: BmsConfig? = AdConfigManager.bmsConfig
            // The privacy page opens when no config exists or openPri is 0, and the stored flag is
            // false; a missing store counts as false.
            val needShowPrivacy = (config == null || config.openPri == 0)
                    && !(MmkvStore.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false)

            if (needShowPrivacy) {
                activity.startActivity(Intent(activity, PrivacyActivity::class.java))
                LoadingDialogManager.dismissLoadingIfStale()

            } else {
                AppStartupHelper.launchTargetActivity()
            }

            return true
        }
    }
}
