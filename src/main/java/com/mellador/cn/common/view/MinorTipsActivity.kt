/*
 * A notice for minors whose only way out is the confirm button: back is ignored, and the button
 * either finishes and resumes the app's foreground flow or exits the app, depending on
 * QuietHoursChecker.
 */
package com.mellador.cn.common.view

import android.os.Bundle
import android.widget.TextView
import com.mellador.cn.ad.AppStartupHelper
import com.mellador.cn.ad.AppUtils
import com.mellador.cn.ad.QuietHoursChecker
import com.mellador.cn.ad.R

class MinorTipsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_minor_tips)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Minors play only in the allowed hour; outside it the game closes.
            if (QuietHoursChecker.isQuietPeriod()) {
                finish()
                AppStartupHelper.onAppForeground()
            } else {
                AppUtils.exitApp()
            }
        }
    }

    /**
     * Left empty so that back cannot skip the notice.
     */
    override fun onBackKeyPressed() {
    }
}
