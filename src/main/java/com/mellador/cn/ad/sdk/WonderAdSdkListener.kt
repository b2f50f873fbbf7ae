/*
 * Callback contract the host app implements, registered through WonderAdSdk.setAdListener. For
 * each ad format it reports a show, a show failure with a numeric code and message, and a close or
 * removal. Reward close also reports whether the user was rewarded.
 */
package com.mellador.cn.ad.sdk

interface  WonderAdSdkListener {
    fun onRewardVideoAdShow()
    fun onRewardVideoAdShowFail(errorCode: Int, errorMsg: String)
    fun onRewardVideoAdClose(isUserRewarded: Boolean)
    fun onFullScreenVideoAdShow()
    fun onFullScreenVideoAdShowFail(errorCode: Int, errorMsg: String)
    fun onFullScreenVideoClose()
    fun onBannerAdShow()
    fun onBannerAdShowFail(errorCode: Int, errorMsg: String)
    fun onBannerAdRemoved()
    fun onFeedAdShow()
    fun onFeedAdShowFail(errorCode: Int, errorMsg: String)
    fun onFeedAdRemoved()
}
