package com.mellador.cn.common.view

import android.app.Activity
import android.os.Bundle
import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.LoadingDialogManager
import com.mellador.cn.ad.R
import com.mellador.cn.ad.SplashFlow
import java.lang.ref.WeakReference

class SplashActivity : BaseActivity() {
    companion object {
        @JvmStatic
        var activityRef: WeakReference<Activity?> = WeakReference(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef = WeakReference(this)
        setContentView(R.layout.activity_splash)
        LoadingDialogManager.showLoading(this)
        AdConfigManager.loadSdkConfig {
            SplashFlow(this)(it)
            // the splash is up: the start flow goes on once the BMS config and the holidays are in
            AdConfigManager.setPrivacyAgreed()
            AdConfigManager.notifyReady()
        }
    }
}
