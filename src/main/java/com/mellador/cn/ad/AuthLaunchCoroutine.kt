/*
 * Waits 800 ms, then either opens AuthActivity from the held activity or, when AuthGate declines,
 * runs the minor-status check.
 */
package com.mellador.cn.ad

import android.content.Intent
import com.mellador.cn.common.view.AuthActivity
import kotlinx.coroutines.delay

// 延迟启动的认证Activity启动协程
suspend fun launchAuthCoroutine() {
    delay(800)

    if (AuthGate.shouldShowAuth()) {
        // A cleared activity reference means nothing is started and the minor check is skipped
        // too.
        AppUtils.activityRef.get()?.let { activity ->
            activity.startActivity(Intent(activity, AuthActivity::class.java))
        }
    } else {
        AppStartupHelper.checkMinorStatus()
    }
}
