/*
 * Holds the ad event names, each produced by StringDecoder when the object first loads, and a
 * fixed integer error code, LOAD_ERROR, set to 40000.
 */
package com.mellador.cn.ad.sdk

import com.mellador.cn.ad.StringDecoder

object AdSdkConst {

    @JvmField
    val EVENT_AD_AC_AD_REQUEST = StringDecoder.decode("", "")
    @JvmField
    val EVENT_AD_AC_AD_FILL = StringDecoder.decode("", "")

    @JvmField
    val EVENT_AD_AC_AD_IMPRESSION = StringDecoder.decode("", "")

    @JvmField
    val EVENT_AD_AC_AD_IMPRESSION_DONE = StringDecoder.decode("", "")

    @JvmField
    val EVENT_AD_AC_AD_CLICK = StringDecoder.decode("", "")
    const val LOAD_ERROR = 40000

}
