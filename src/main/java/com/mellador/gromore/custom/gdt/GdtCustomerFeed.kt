/*
 * Adapts GDT native feed ads to the mediation custom native loader. load hands the request to a
 * background executor, then uses isNativeAd to choose between the self-rendered NativeUnifiedAD
 * path and the template NativeExpressAD path. Both paths report through callLoadSuccess or
 * callLoadFail. In the template path each NativeExpressADView is wrapped in a GdtFeedExpressAd and
 * stored in expressAds, so later render, exposure and click callbacks, which only hand back the
 * view, can reach their wrapper. Bid results are logged after the base class has handled them.
 */
package com.mellador.gromore.custom.gdt

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.mellador.cn.ad.AdConfigResolver
import com.mellador.cn.ad.AdLog
import com.mellador.cn.ad.AdType
import com.mellador.cn.ad.JsonHelper
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.ad.ThreadUtils
import com.mellador.cn.ad.sdk.AdSdkConst

class GdtCustomerFeed : MediationCustomNativeLoader() {
    companion object {
        private val TAG: String = "TTMediationSDK——GdtCustomerFeed"
    }
    /**
     * Keyed by the SDK view. It is written while ads are wrapped in onADLoaded and read by the
     * later per-view callbacks. As a concurrent map, those writes and reads need no extra locking.
     */
    private val expressAds = java.util.concurrent.ConcurrentHashMap<NativeExpressADView, GdtFeedExpressAd>()
    /**
     * Every log line gets the prefix resolved for AdType.GDT and the "_custom_" marker, and is
     * logged under TAG.
     */
    fun printLog(log: String) {
        AdLog.logDebug(
            TAG,
            AdConfigResolver.resolve(AdType.GDT) +
                    "_custom_：" + log
        )
    }

    /**
     * Starts at FULL_WIDTH with AUTO_HEIGHT. Only a positive accepted width replaces the width,
     * and toInt truncates it, so 360.7f gives 360 while 0f keeps FULL_WIDTH. Height always stays
     * AUTO_HEIGHT.
     */
    private fun getAdSize(adSlot: AdSlot): ADSize {
        var adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        if (adSlot.getExpressViewAcceptedWidth() > 0f) {
            adSize = ADSize(adSlot.expressViewAcceptedWidth.toInt(), ADSize.AUTO_HEIGHT)
        }
        return adSize
    }
    override fun load(context: Context?, adSlot: AdSlot, mediationCustomServiceConfig: MediationCustomServiceConfig) {
        // The whole request runs on ThreadUtils.executor rather than the caller's thread,
        // including creating the SDK object and starting the load.
        ThreadUtils.executor.execute(Runnable {
            // True selects self-rendered unified ads; otherwise the template express path in the
            // else branch is used.
            if (isNativeAd) {
                //GDT信息流拉取
                printLog(StringDecoder.decode("", ""))
                val mNativeUnifiedAD = NativeUnifiedAD(context, mediationCustomServiceConfig.getADNNetworkSlotId(), object :NativeADUnifiedListener{
                    override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                        if (ads == null) {
                            printLog(StringDecoder.decode("", ""))
                        } else {
                            printLog("${ads.size}")
                        }
                        // A null or empty list is treated as a failure with code 9999. The return
                        // keeps callLoadSuccess from running with nothing to deliver.
                        if (ads == null || ads.isEmpty()) {
                            callLoadFail(
                                9999,
                                StringDecoder.decode("", "")
                            )
                            return
                        }
                        // Each element is wrapped in a GdtFeedNativeAd, and a null element maps to
                        // null. The index is unused.
                        val ttFeedAds = ads.mapIndexed { _: Int, ad: NativeUnifiedADData? ->
                            ad?.let {
                                GdtFeedNativeAd(context, ad)
                            }
                        }
                        callLoadSuccess(ttFeedAds)
                    }

                    // Uses the SDK's own code and message when an error object is given, otherwise
                    // falls back to AdSdkConst.LOAD_ERROR.
                    override fun onNoAD(adError: AdError?) {
                        if (adError != null) {
                            printLog("GdtCustomerReward_onNoAD errorCode = " + adError.errorCode + " errorMessage = " + adError.errorMsg)
                            callLoadFail(adError.errorCode, adError.errorMsg)
                        } else {
                            callLoadFail(
                                AdSdkConst.LOAD_ERROR,
                                StringDecoder.decode("", "")
                            )
                        }
                    }
                })


                // Asks for adSlot.adCount ads; results come back only through the listener above.
                mNativeUnifiedAD.loadData(adSlot.adCount)
            } else {
                //GDT模板信息流广告
                printLog(StringDecoder.decode("", ""))
                val mADManager = NativeExpressAD(
                    context,
                    getAdSize(adSlot),
                    mediationCustomServiceConfig.getADNNetworkSlotId(),
                    object : NativeExpressAD.NativeExpressADListener {
                        override fun onADLoaded(ads: MutableList<NativeExpressADView>?) {
                            if (ads == null) {
                                printLog(StringDecoder.decode("", ""))
                            } else {
                                printLog("${ads.size}")
                            }
                            // Same rule as the unified path: a null or empty list fails with 9999
                            // and returns before any wrapping.
                            if (ads == null || ads.isEmpty()) {
                                callLoadFail(
                                    9999,
                                    StringDecoder.decode("", "")
                                )
                                return
                            }
                            val ttFeedAds = ads.mapIndexed { _: Int, ad: NativeExpressADView? ->
                                ad?.let {
                                    // The wrapper is stored while mapping, before callLoadSuccess
                                    // runs. That way any later render, exposure or click callback
                                    // for this view finds it.
                                    GdtFeedExpressAd(context, ad).also { expressAds[ad] = it }
                                }
                            }
                            callLoadSuccess(ttFeedAds)

                        }

                        override fun onRenderFail(ad: NativeExpressADView?) {
                        }

                        override fun onRenderSuccess(ad: NativeExpressADView?) {
                            // Passes the view's width and height as floats. A view with no entry
                            // in expressAds is skipped by the ?. call, and the same holds for
                            // exposure and click below.
                            ad?.let { expressAds[it]?.callRenderSuccess(it.width.toFloat(), it.height.toFloat()) }
                        }

                        override fun onADExposure(ad: NativeExpressADView?) {
                            ad?.let { expressAds[it]?.callAdShow() }
                        }

                        override fun onADClicked(ad: NativeExpressADView?) {
                            ad?.let { expressAds[it]?.callAdClick() }
                        }


                        override fun onADClosed(ad: NativeExpressADView?) {
                        }

                        override fun onADLeftApplication(ad: NativeExpressADView?) {
                        }

                        // Same fallback as the unified path: the SDK's code and message when
                        // given, otherwise AdSdkConst.LOAD_ERROR.
                        override fun onNoAD(error: AdError?) {
                            if (error != null) {
                                printLog("GdtCustomerReward_onNoAD errorCode = " + error.errorCode + " errorMessage = " + error.errorMsg)
                                callLoadFail(error.errorCode, error.errorMsg)

                            } else {
                                callLoadFail(
                                    AdSdkConst.LOAD_ERROR,
                                    StringDecoder.decode("", "")
                                )
                            }
                        }
                    })


                // Requests adSlot.adCount template ads using the size chosen by getAdSize.
                mADManager.loadAD(adSlot.adCount)
            }
        })
    }

    /**
     * True only when biddingType equals 1.
     */
    val isClientBidding:Boolean
        get() {
            return biddingType == 1
        }
    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, extra: MutableMap<String, Any>?) {
        // The base class handles the result first; this override only adds logging.
        super.receiveBidResult(win, winnerPrice, loseReason, extra)
        // loseReason 1 and 10001 each get their own remark, and every other value shares the else
        // remark.
        val remarks = when(loseReason){
            1 ->
                StringDecoder.decode("", "")
            10001 ->
                StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
        // extra is serialized with the shared JsonHelper.gson instance so the whole map appears in
        // one log line.
        printLog("bidResult:是否在本次竞价中获胜:" + win + "" + winnerPrice + "" + remarks + ",extra:" + JsonHelper.gson.toJson(extra))
    }

}
