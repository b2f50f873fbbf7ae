/*
 * Base for the app's screens. On create it records itself in ActivityHolder.ref, registers its
 * holder in NetworkMonitor.activities until onDestroy, and sends back presses to BackPressHandler.
 * goBack and the default onBackKeyPressed both end in finish() unless a subclass overrides
 * onBackKeyPressed.
 */
package com.mellador.cn.common.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.mellador.cn.ad.ActivityHolder
import com.mellador.cn.ad.BackPressHandler
import com.mellador.cn.ad.NetworkMonitor
import java.lang.ref.WeakReference

open class BaseActivity : ComponentActivity() {
    private val holder = ActivityHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHolder.ref = WeakReference(this)
        NetworkMonitor.activities.add(holder)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))
    }

    override fun onDestroy() {
        NetworkMonitor.activities.remove(holder)
        super.onDestroy()
    }

    fun goBack() {
        onBackKeyPressed()
    }

    open fun onBackKeyPressed() {
        finish()
    }
}
