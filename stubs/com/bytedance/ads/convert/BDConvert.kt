// Stand-in for the BDConvert attribution SDK's entry point (com.bytedance.ads.convert.BDConvert):
// only the member the project calls; it keeps what init was given so it can be read back.
package com.bytedance.ads.convert

import android.app.Activity
import android.content.Context
import com.bytedance.ads.convert.config.BDConvertConfig

object BDConvert {
    var context: Context? = null
        private set
    var config: BDConvertConfig? = null
        private set
    var activity: Activity? = null
        private set

    fun init(context: Context, config: BDConvertConfig, activity: Activity) {
        this.context = context
        this.config = config
        this.activity = activity
    }
}
