/*
 * Watches the app lifecycle to drive usage timing, auth and minor-tips screens, update prompts and
 * splash ads on return from the background. onPause cancels the usage timer and sets isPaused. The
 * next onResume runs the update check and may request a splash ad, but only if isPaused is set and
 * updateChecked is not; it then clears both flags and restarts the timer. startUsageTimer loads
 * the stored duration once and keeps at most one timer job. checkAuthAndTips reads flags from
 * MmkvStore and opens screens from the current activity reference. scheduleAuthCheck runs it on
 * ThreadUtils.executor.
 */
package com.mellador.cn.common

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.AdConfigResolver
import com.mellador.cn.ad.AdType
import com.mellador.cn.ad.AuthGate
import com.mellador.cn.ad.AppUtils
import com.mellador.cn.ad.AdLog
import com.mellador.cn.ad.NetworkMonitor
import com.mellador.cn.ad.runPeriodicUploadTask
import com.mellador.cn.ad.QuietHoursChecker
import com.mellador.cn.ad.MmkvStore
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.ad.ThreadUtils
import com.mellador.cn.ad.updateCheckLoader
import com.mellador.cn.ad.UpdateChecker
import com.mellador.cn.common.view.AuthActivity
import com.mellador.cn.common.view.MinorTipsActivity
import com.mellador.cn.common.view.UpdateActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AppLifecycleObserver : DefaultLifecycleObserver {
    var timerJob: Job? = null
    const val SHORT_DELAY_MS = 5000L
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    const val AUTH_INTERVAL_MS = 60 * 60 * 1000L
    var countingUsage = false
    // 记录应用是否进入过暂停状态
    var isPaused = false
    // 记录是否已经处理过更新检查
    var updateChecked = false
    /**
     * -1 marks that the stored duration has not been read yet, so startUsageTimer loads it only
     * once.
     */
    var lastUsageDuration = -1L

    fun scheduleAuthCheck(usageDuration: Long) {
        // The check and any startActivity calls run on the executor thread, not on the caller's
        // thread.
        ThreadUtils.executor.execute {
            checkAuthAndTips(usageDuration)
        }
    }

    /**
     * 检查验证和提示页面是否需要显示
     */
    fun checkAuthAndTips(usageDuration: Long) {
        // If MmkvStore.kv is null, the state is treated as false.
        val authState = MmkvStore.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false
        if (AuthGate.isEnabled()) {
            // For example, a usage duration of 3,599,999 ms opens nothing, while 3,600,000 ms
            // opens AuthActivity, provided the gate is enabled and the stored flag is true.
            if (authState && usageDuration >= AUTH_INTERVAL_MS) {
                // 检查验证弹窗 是否显示
                AppUtils.activityRef.get()?.let {
                    it.startActivity(Intent(it, AuthActivity::class.java))
                }
            }
        }
        val tipsState = MmkvStore.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false
        val minorState = MmkvStore.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false
        // Both stored flags must be true before quiet hours are even checked.
        if (tipsState && minorState) {
            // The empty branch means that during a quiet period nothing is shown. Outside a quiet
            // period, MinorTipsActivity opens.
            if (QuietHoursChecker.isQuietPeriod()){}else{
                AppUtils.activityRef.get()?.let {
                    it.startActivity(Intent(it, MinorTipsActivity::class.java))
                }
            }
        }
    }

    fun startUsageTimer() {
        if (lastUsageDuration == -1L) {
            lastUsageDuration = MmkvStore.getLong(
                StringDecoder.decode("", ""), 0L
            )
            // The duration is logged in whole seconds, so 90,500 ms logs as 90.
            AdLog.logInfo("上次使用时长：" + lastUsageDuration / 1000 + "")
        }

        // The old job is cancelled before it is replaced, so only one periodic upload task runs at
        // a time.
        timerJob?.cancel()
        // 启动协程定时器
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            runPeriodicUploadTask()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The network monitor is unregistered before the superclass callback runs.
        NetworkMonitor.unregisterNetwork(AppUtils.getAppContext())
        super.onDestroy(owner)
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        // This flag makes the next onResume count as a return from the background.
        isPaused = true
        timerJob?.cancel()
        timerJob = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))

        // On the first resume after start, isPaused is still false, so the update check and splash
        // load are skipped.
        if (updateChecked || !isPaused) {
        } else {
            // UpdateActivity is requested synchronously, before the launched updateCheckLoader
            // coroutine gets to run.
            if (UpdateChecker.needsUpdate()) {
                AppUtils.activityRef.get()?.let {
                    it.startActivity(Intent(it, UpdateActivity::class.java))
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                updateCheckLoader()
            }
            // back from the background: the splash ad shows when the BMS content config switches it on
            if (AdConfigManager.bmsContentConfig?.sdk_ad_splash_hot == true) {
                AdConfigResolver.adSdkManager?.loadAd(AdType.SPLASH)
            }
        }
        // Both flags are reset on every resume, whichever branch ran.
        isPaused = false
        updateChecked = false
        // The timer restarts on each resume, replacing any job that survived.
        startUsageTimer()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
    }
}
