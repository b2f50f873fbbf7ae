/*
 * Wraps a GDT express view for the mediation layer. isExpressAd is set at construction. Rendering
 * and destruction go straight to the wrapped view, and getExpressView returns that same view.
 */
package com.mellador.gromore.custom.gdt

import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.qq.e.ads.nativ.NativeExpressADView

/**
 * 广点通模板信息流广告，交给GroMore作为自定义信息流广告；渲染、曝光、点击由GdtCustomerFeed转来
 */
class GdtFeedExpressAd(context: Context?, private val ad: NativeExpressADView) : MediationCustomNativeAd() {

    init {
        isExpressAd = true
    }

    override fun render() {
        ad.render()
    }

    override fun getExpressView(): View {
        return ad
    }

    override fun onDestroy() {
        ad.destroy()
    }
}
