/*
 * Opens a URL in the app's own BrowserActivity, passing it as the EXTRA_URL extra.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.content.Intent
import com.mellador.cn.common.view.BrowserActivity

object BrowserLauncher {
    fun launch(activity: Activity, url: String) {
        activity.startActivity(Intent(activity, BrowserActivity::class.java).putExtra(BrowserActivity.EXTRA_URL, url))
    }
}
