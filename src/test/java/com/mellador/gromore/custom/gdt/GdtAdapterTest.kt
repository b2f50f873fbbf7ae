/*
 * Robolectric tests of the GDT custom adapter: GdtCustomerConfig's init, and GdtCustomerFeed
 * loading native and express feed ads and reporting a failure. The load helper blocks on a
 * CompletableFuture that either listener callback completes. Success yields the list of ads and
 * failure yields a code and message pair, so each test can cast the result to what it expects.
 */
package com.mellador.gromore.custom.gdt

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.nativ.NativeExpressADView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Plays GroMore's part: creates the adapter classes, initialises the network and loads through it. */
@RunWith(RobolectricTestRunner::class)
class GdtAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Loads [count] ads through a fresh GdtCustomerFeed: the ads handed on, or the failure's code and message. */
    private fun load(slotId: String, native: Boolean, count: Int): Any {
        val result = CompletableFuture<Any>()
        GdtCustomerFeed().startLoad(
            context,
            AdSlot.Builder().setCodeId("gromore-feed").setAdCount(count).build(),
            MediationCustomServiceConfig(slotId, native, 0),
            object : MediationCustomNativeLoader.LoadListener {
                override fun onLoadSuccess(ads: List<MediationCustomNativeAd>) {
                    result.complete(ads)
                }

                override fun onLoadFail(code: Int, message: String?) {
                    result.complete(code to message)
                }
            })
        // If neither callback arrives within five seconds, get throws TimeoutException and the
        // test fails rather than hanging.
        return result.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun initializeADNStartsGdtAndReportsSuccess() {
        val adapter = GdtCustomerConfig()
        val done = CountDownLatch(1)
        // The trailing lambda is the init callback. The latch proves it ran within five seconds,
        // and isInit must then be true.
        adapter.startInit(context, MediationCustomInitConfig("1101152570"), null) { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertTrue(adapter.isInit())
    }

    @Test
    fun nativeLoadHandsOnTheAskedCountOfWrappedGdtAds() {
        // Asking for 3 native ads must give exactly 3 wrappers. Each must be non-express, have a
        // title, and have a description containing the slot id.
        val ads = load("gdt-native", true, 3) as List<*>
        assertEquals(3, ads.size)
        ads.forEach {
            it as GdtFeedNativeAd
            assertTrue(!it.isExpressAd && it.title!!.isNotEmpty() && it.description!!.contains("gdt-native"))
        }
    }

    @Test
    fun expressLoadHandsOnGdtTemplateViewsThatReportRendering() {
        // Passing false for native selects express, so each ad must wrap a GDT
        // NativeExpressADView.
        val ads = load("gdt-express", false, 2) as List<*>
        assertEquals(2, ads.size)
        val ad = ads[0] as GdtFeedExpressAd
        assertTrue(ad.isExpressAd && ad.expressView is NativeExpressADView)
        val rendered = CountDownLatch(1)
        ad.setEventListener(object : MediationCustomNativeAd.EventListener {
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onRenderSuccess(width: Float, height: Float) = rendered.countDown()
        })
        ad.render()
        // The count is already 0 right after render returns, so the render success had been
        // reported by then.
        assertEquals(0, rendered.count)
    }

    @Test
    fun emptySlotIdFailsWithGdtsCodeAndMessage() {
        // An empty slot id must fail with code 4001 and GDT's message passed through unchanged.
        assertEquals(4001 to "slot id is empty", load("", true, 1))
    }
}
