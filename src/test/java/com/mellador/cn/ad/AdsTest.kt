/*
 * Robolectric tests of the ad flow through WonderAdSdk. Each test writes ad unit ids into an
 * SdkConfig, resolves an AdSdkManager, starts the ad SDK, triggers a show, and checks which
 * listener callbacks fired and in what order. The listener adds short tags to calls, so the
 * assertions compare exact sequences. Idling the main looper lets the SDK's answers arrive, with
 * short sleeps between passes for work that finishes off the main thread.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.mellador.cn.ad.sdk.WonderAdSdk
import com.mellador.cn.ad.sdk.WonderAdSdkListener
import com.mellador.cn.common.AppLifecycleObserver
import com.mellador.cn.common.bean.AdGroMore
import com.mellador.cn.common.bean.BmsContentConfig
import com.mellador.cn.common.bean.SdkConfig
import java.lang.ref.SoftReference
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * An ordered record of callbacks; failure tags carry the error code, and the full-screen
     * failure tag also carries the message.
     */
    private val calls = mutableListOf<String>()
    private lateinit var activity: Activity

    private val listener = object : WonderAdSdkListener {
        override fun onRewardVideoAdShow() { calls += "rewardShow" }
        override fun onRewardVideoAdShowFail(errorCode: Int, errorMsg: String) { calls += "rewardFail:$errorCode" }
        override fun onRewardVideoAdClose(isUserRewarded: Boolean) { calls += "rewardClose:$isUserRewarded" }
        override fun onFullScreenVideoAdShow() { calls += "fullShow" }
        override fun onFullScreenVideoAdShowFail(errorCode: Int, errorMsg: String) { calls += "fullFail:$errorCode:$errorMsg" }
        override fun onFullScreenVideoClose() { calls += "fullClose" }
        override fun onBannerAdShow() { calls += "bannerShow" }
        override fun onBannerAdShowFail(errorCode: Int, errorMsg: String) { calls += "bannerFail:$errorCode" }
        override fun onBannerAdRemoved() { calls += "bannerRemoved" }
        override fun onFeedAdShow() { calls += "feedShow" }
        override fun onFeedAdShowFail(errorCode: Int, errorMsg: String) { calls += "feedFail:$errorCode" }
        override fun onFeedAdRemoved() { calls += "feedRemoved" }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WonderAdSdk.setAdListener(listener)
    }

    /** Configures the given ad ids, inits the ad SDK and starts it as startup does; waits for the loads. */
    private fun startAds(
        splash: String = "", reward: String = "", full: String = "", banner: String = "", feed: String = ""
    ): AdSdkManager {
        // AdGroMore takes the ids in the order banner, full, feed, reward, splash, which differs
        // from this helper's parameter order; an empty id leaves that ad type unconfigured.
        AdConfigManager.sdkConfig = SdkConfig(
            AdGroMore("5001", "game", banner, full, feed, reward, splash),
            "game", false, false, "com.mellador.cn.ad", "", "", "", "", "", "", ""
        )
        // Cleared so that resolve() does not return a manager left over from an earlier test.
        AdConfigResolver.adSdkManager = null
        val manager = AdConfigResolver.resolve()
        TTAdSdk.start(AdSdkInitCallback(manager))
        // let the loads be answered; one answered later is shown through the pending show
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        return manager
    }

    // Runs the main looper, where the ad SDK answers, until the condition holds (about 5 s at most).
    private fun idle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked after each idle, so the loop stops as soon as the callback
            // is in, without sleeping again.
            if (until()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun rewardVideoShowsThenClosesRewarded() {
        startAds(reward = "r1")
        // runBlocking waits only for the loader call itself; the show and close callbacks come
        // later on the main looper and are picked up by idle.
        runBlocking { RewardVideoLoader()() }
        idle { "rewardClose:true" in calls }
        assertEquals(listOf("rewardShow", "rewardClose:true"), calls)
    }

    @Test
    fun fullScreenVideoShowsThenCloses() {
        startAds(full = "f1")
        runBlocking { FullScreenVideoLoader()() }
        idle { "fullClose" in calls }
        assertEquals(listOf("fullShow", "fullClose"), calls)
    }

    @Test
    fun adTypeWithoutIdFailsToShow() {
        startAds(reward = "r1")
        runBlocking { FullScreenVideoLoader()() }
        // No full-screen id is configured here, so the failure is already recorded when the loader
        // returns, with code 10000001 and the message AdError keeps for that code.
        assertEquals(listOf("fullFail:10000001:" + AdError.messages[10000001]), calls)
    }

    @Test
    fun rewardAndFullScreenShowsKeepTheFoolCheckAndShowNothing() {
        startAds(reward = "r1", full = "f1")
        // Both direct show calls throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { WonderAdSdk.showRewardVideoAd() }
        assertThrows(IllegalArgumentException::class.java) { WonderAdSdk.showFullScreenVideoAd() }
        // calls stays empty, so idle runs all 200 passes before the check confirms that no
        // callback was queued.
        idle { calls.isNotEmpty() }
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun bannerShowsAtTheAskedEdgeAndIsRemoved() {
        val manager = startAds(banner = "b1")
        // 1 asks for the top edge; the container is the last child of the content FrameLayout, and
        // its gravity must be TOP or CENTER_HORIZONTAL.
        WonderAdSdk.showBannerAd(1)
        idle { "bannerShow" in calls }
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val container = content.getChildAt(content.childCount - 1) as FrameLayout
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, (container.layoutParams as FrameLayout.LayoutParams).gravity)
        WonderAdSdk.removeBannerAd()
        idle { "bannerRemoved" in calls }
        assertEquals(listOf("bannerShow", "bannerRemoved"), calls.take(2))

        // shown again, then the user dislikes it: removed as well
        calls.clear()
        WonderAdSdk.showBannerAd()
        idle { "bannerShow" in calls }
        // The banner's manager is looked up in manager.callbacks by its code id.
        val banner = manager.callbacks["b1"] as BannerAdManager
        // The assertion follows with no idle in between, so opening the dislike dialog must remove
        // the banner and report bannerRemoved at once.
        BannerAdManager.getExpressAd(banner)!!.getDislikeDialog(activity).showDislikeDialog()
        assertEquals(listOf("bannerShow", "bannerRemoved"), calls.take(2))
    }

    @Test
    fun rewardThatIsNeverLoadedFailsAtTheLoadTimeout() {
        // no screen to load on: the load is never answered
        AppUtils.activityRef = SoftReference(null)
        startAds(reward = "r3")
        runBlocking { RewardVideoLoader()() }
        assertEquals(emptyList<String>(), calls)
        // Moving the fake clock forward 6 s, with no real waiting, passes the load timeout and
        // gives a failure with code 10000002.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("rewardFail:10000002"), calls)
    }

    @Test
    fun selfRenderedFeedShowsAndIsRemoved() {
        startAds(feed = "n1")
        WonderAdSdk.showFeedAd(0, 100)
        idle { "feedShow" in calls }
        WonderAdSdk.removeFeedAd()
        idle { "feedRemoved" in calls }
        assertEquals(listOf("feedShow", "feedRemoved"), calls.take(2))
    }

    @Test
    fun feedMadeWithoutAScreenHasNoPlaceToShowAndDoesNotCrash() {
        // The feed is loaded with no activity referenced, then the reference is restored before
        // the show; the show must produce no callback at all, neither a show nor a failure.
        AppUtils.activityRef = SoftReference(null)
        startAds(feed = "n3")
        AppUtils.activityRef = SoftReference(activity)
        WonderAdSdk.showFeedAd()
        idle { calls.isNotEmpty() }
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun expressFeedShowsAtItsOffset() {
        // Adds n2 to the test SDK's express feed code ids so that this feed is loaded as an
        // express ad.
        TTAdSdk.expressFeedCodeIds.add("n2")
        startAds(feed = "n2")
        WonderAdSdk.showFeedAd(1, 1334)
        idle { "feedShow" in calls }
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val lp = content.getChildAt(content.childCount - 1).layoutParams as FrameLayout.LayoutParams
        // Passing 1 and 1334 must give top gravity and a top margin exactly equal to the display
        // height in pixels.
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, lp.gravity)
        assertEquals(activity.resources.displayMetrics.heightPixels, lp.topMargin)
    }

    @Test
    fun splashShowsAtColdStartWhenSwitchedOn() {
        // The fourth constructor flag is on here and the fifth in the next test; in this test the
        // splash view must be added with no lifecycle event.
        AdConfigManager.bmsContentConfig = BmsContentConfig(0, null, null, true, false, null, null)
        val manager = startAds(splash = "s1")
        val splash = manager.callbacks["s1"] as SplashAdManager
        idle { SplashAdManager.getSplashContainer(splash)?.childCount == 1 }
        assertTrue(SplashAdManager.getSplashContainer(splash)!!.childCount == 1)
    }

    @Test
    fun splashShowsBackFromBackgroundWhenSwitchedOn() {
        AdConfigManager.bmsContentConfig = BmsContentConfig(0, null, null, false, true, null, null)
        val manager = startAds(splash = "s2")
        val container = SplashAdManager.getSplashContainer(manager.callbacks["s2"] as SplashAdManager)!!
        assertEquals(0, container.childCount)
        val process = ProcessLifecycleOwner.get()
        // A pause followed by a resume through AppLifecycleObserver counts as a return from the
        // background, which must add the splash view to a container that was empty until then.
        AppLifecycleObserver.onPause(process)
        AppLifecycleObserver.onResume(process)
        AppLifecycleObserver.onPause(process) // stops the usage timer the resume started
        idle { container.childCount == 1 }
        assertEquals(1, container.childCount)
    }
}
