/*
 * Wraps a GDT self-rendered unified ad for the mediation layer. Title and description are copied
 * once, at construction. After the views are registered, GDT's exposure and click events are
 * passed on as callAdShow and callAdClick.
 */
package com.mellador.gromore.custom.gdt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * 广点通自渲染信息流广告，交给GroMore作为自定义信息流广告
 */
class GdtFeedNativeAd(private val context: Context?, private val ad: NativeUnifiedADData) : MediationCustomNativeAd() {

    init {
        title = ad.title
        description = ad.desc
        isExpressAd = false
    }

    override fun registerViewForInteraction(container: ViewGroup, clickViews: List<View>, creativeViews: List<View>) {
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                callAdShow()
            }

            override fun onADClicked() {
                callAdClick()
            }
        })
        // The click views and creative views are joined into one list, so GDT binds both kinds as
        // interactive.
        ad.bindAdToView(context, container, clickViews + creativeViews)
    }

    override fun onDestroy() {
        ad.destroy()
    }
}
