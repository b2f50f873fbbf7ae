/*
 * Plugs the GDT ad SDK into a mediation framework as a custom init loader that reports the SDK
 * version and initializes it. Initialization happens only when isInit() is false and runs on a
 * background executor. Success is reported to mediation only after the SDK's start callback fires.
 */
package com.mellador.gromore.custom.gdt

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.SDKStatus
import com.mellador.cn.ad.ThreadUtils

/**
 * 广点通平台初始化
 */
class GdtCustomerConfig : MediationCustomInitLoader(){

    override fun getNetworkSdkVersion(): String {
        return SDKStatus.getIntegrationSDKVersion()
    }

    override fun initializeADN(
        context: Context?,
        customInitConfig: MediationCustomInitConfig,
        localExtra: MutableMap<String, Any>?
    ) {
        // When isInit() reports true, the call returns at once and no second initialization is
        // queued.
        if (!isInit()) {
            // Initialization work runs on ThreadUtils.executor rather than on the calling thread.
            ThreadUtils.executor.execute(object : Runnable{
                override fun run() {
                    // Registers the app id taken from the mediation config; start must be called
                    // after this before the SDK is running.
                    GDTAdSdk.initWithoutStart(context, customInitConfig.getAppId())
                    GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                        override fun onStartSuccess() {
                            // Mediation learns of success only here, after start has actually
                            // completed.
                            callInitSuccess()
                        }

                        override fun onStartFailed(e: java.lang.Exception?) {
                        }
                    })

                    //设置个性化推荐广告状态
                    GlobalSetting.setPersonalizedState(1)
                }
            })
        }
    }
}
