package com.mellador.cn.common

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mellador.cn.ad.AuthGate
import com.mellador.cn.ad.ContextHolder
import com.mellador.cn.ad.Logger
import com.mellador.cn.ad.NetworkMonitor
import com.mellador.cn.ad.PeriodicUploadTask
import com.mellador.cn.ad.QuietHoursChecker
import com.mellador.cn.ad.Storage
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.ad.ThreadUtils
import com.mellador.cn.ad.UpdateCheckLoader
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
    const val AUTH_INTERVAL_MS = 60 * 60 * 1000L
    var stateFlag = false
    // 记录应用是否进入过暂停状态
    var isPaused = false
    // 记录是否已经处理过更新检查
    var updateChecked = false
    var lastUsageDuration = -1L

    fun scheduleAuthCheck(usageDuration: Long) {
        ThreadUtils.execute {
            checkAuthAndTips(usageDuration)
        }
    }

    /**
     * 检查验证和提示页面是否需要显示
     */
    fun checkAuthAndTips(usageDuration: Long) {
        val authState = Storage.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false
        if (AuthGate.isEnabled()) {
            if (authState && usageDuration >= AUTH_INTERVAL_MS) {
                // 检查验证弹窗 是否显示
                ContextHolder.activityRef.get()?.let {
                    it.startActivity(Intent(it, AuthActivity::class.java))
                }
            }
        }
        val tipsState = Storage.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false
        val minorState = Storage.kv?.decodeBool(StringDecoder.decode("", ""), false) ?: false
        if (tipsState && minorState) {
            if (QuietHoursChecker.isQuietPeriod()){}else{
                ContextHolder.activityRef.get()?.let {
                    it.startActivity(Intent(it, MinorTipsActivity::class.java))
                }
            }
        }
    }

    fun startUsageTimer() {
        if (lastUsageDuration == -1L) {
            lastUsageDuration = Storage.getLong(
                StringDecoder.decode("", ""), 0L
            )
            Logger.logInfo("上次使用时长：" + lastUsageDuration / 1000 + "")
        }

        timerJob?.cancel()
        // 启动协程定时器
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            PeriodicUploadTask()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger.logDebug(Logger.TAG, StringDecoder.decode("", ""))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        NetworkMonitor.unregister(ContextHolder.getContext())
        super.onDestroy(owner)
        Logger.logDebug(Logger.TAG, StringDecoder.decode("", ""))
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.logDebug(Logger.TAG, StringDecoder.decode("", ""))
        isPaused = true
        timerJob?.cancel()
        timerJob = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.logDebug(Logger.TAG, StringDecoder.decode("", ""))

        if (updateChecked || !isPaused) {
        } else {
            if (UpdateChecker.isUpdateAvailable()) {
                ContextHolder.activityRef.get()?.let {
                    it.startActivity(Intent(it, UpdateActivity::class.java))
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                UpdateCheckLoader()
            }
        }
        isPaused = false
        updateChecked = false
        startUsageTimer()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Logger.logDebug(Logger.TAG, StringDecoder.decode("", ""))
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Logger.logDebug(Logger.TAG, StringDecoder.decode("", ""))
    }
}
