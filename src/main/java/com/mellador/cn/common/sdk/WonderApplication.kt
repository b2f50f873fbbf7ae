/*
 * Sets up process-wide state when the app starts: the static instance, MMKV storage,
 * androidx.startup, a process lifecycle observer, tracking of the current activity, and network
 * monitoring. The instance is assigned first so the code that follows can reach it. MMKV is
 * initialised before MmkvStore.kv is taken from defaultMMKV(), so that order must be kept.
 */
package com.mellador.cn.common.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import com.mellador.cn.ad.AppUtils
import com.mellador.cn.ad.MmkvStore
import com.mellador.cn.ad.NetworkMonitor
import com.mellador.cn.common.AppLifecycleObserver
import com.tencent.mmkv.MMKV
import java.lang.ref.SoftReference

class WonderApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: WonderApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        MmkvStore.kv = MMKV.defaultMMKV()
        // Library manifests are not merged here: run androidx.startup's discovery for the provider the manifest
        // declares, which starts ProcessLifecycleOwner (nothing is done twice where the system made the provider).
        InitializationProvider().attachInfo(this, null)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)
        // Keeps the most recently created or resumed activity in AppUtils.activityRef as a soft
        // reference, so holding it does not stop a finished activity from being collected; the
        // other callbacks do nothing.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                AppUtils.activityRef = SoftReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                AppUtils.activityRef = SoftReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        NetworkMonitor.registerNetwork(this)
    }
}
