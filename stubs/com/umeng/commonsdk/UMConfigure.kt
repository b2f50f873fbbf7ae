// Stand-in for the Umeng statistics SDK's configuration entry (com.umeng.commonsdk.UMConfigure):
// only the members the project calls; it keeps the app key, channel and device type it was given.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var preInitKey: String? = null
        private set
    var preInitChannel: String? = null
        private set
    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var deviceType: Int? = null
        private set
    var pushSecret: String? = null
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {
        preInitKey = appKey
        preInitChannel = channel
    }

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        this.appKey = appKey
        this.channel = channel
        this.deviceType = deviceType
        this.pushSecret = pushSecret
    }
}
