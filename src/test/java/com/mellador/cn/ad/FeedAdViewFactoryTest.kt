/*
 * Loads one feed ad from the SDK under Robolectric, sets a dislike callback on it, and builds its
 * view with FeedAdViewFactory. It then checks the view holder type, the bound title and
 * description, and that tapping the dislike icon reports position 0.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedAdViewFactoryTest {

    @Test
    fun selfRenderedLargePicAdIsBoundToItsLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The SDK is initialised and started before any ad is requested, and the result of start
        // is not checked.
        TTAdSdk.init(activity, TTAdConfig.Builder().appId("5001").build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {}
            override fun fail(code: Int, msg: String?) {}
        })
        val ads = mutableListOf<TTFeedAd>()
        // Asks for one ad, 720 wide with height 0; single() below fails the test unless exactly
        // one ad loaded.
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(
            AdSlot.Builder().setCodeId("feed-1").setImageAcceptedSize(720, 0).setAdCount(1).build(),
            object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String?) {}
                override fun onFeedAdLoad(loaded: List<TTFeedAd>) {
                    ads.addAll(loaded)
                }
            })
        // The load's answer is posted to the main looper, so the looper must be idled before ads
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val ad = ads.single()
        val disliked = mutableListOf<Int>()
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {}
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                disliked.add(position)
            }
            override fun onCancel() {}
        })

        // The view's tag holds the view holder picked for the ad's layout, here the large-picture
        // one.
        val view = FeedAdViewFactory.createFeedAdView(ad, activity, null)!!

        assertTrue(view.tag is LargePicViewHolder)
        assertEquals(ad.title, view.findViewById<TextView>(R.id.tv_listitem_ad_title).text.toString())
        assertEquals(ad.description, view.findViewById<TextView>(R.id.tv_listitem_ad_desc).text.toString())
        // The click must reach the dislike callback set on the ad above and report position 0.
        view.findViewById<android.view.View>(R.id.iv_listitem_dislike).performClick()
        assertEquals(listOf(0), disliked)
    }
}
