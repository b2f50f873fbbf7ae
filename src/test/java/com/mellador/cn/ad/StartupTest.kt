/*
 * Robolectric tests of the startup sequence. Each test first puts shared singleton state into a
 * known condition: AdConfigManager.sdkConfig, AdStartupHelper.adListener,
 * SdkInitializer.sdkInitialized and, in the first test, AdConfigResolver.adSdkManager. It then
 * calls AppStartupHelper.startup() and reads back what the BDConvert and UMConfigure stubs were
 * handed and what the resolved ad manager reports. Static state in these objects can carry over
 * between tests, so each test resets the flags it depends on before calling startup.
 */
package com.mellador.cn.ad

import android.app.Activity
import com.bytedance.ads.convert.BDConvert
import com.mellador.cn.ad.sdk.WonderAdSdk
import com.mellador.cn.common.bean.AdGroMore
import com.mellador.cn.common.bean.SdkConfig
import com.mellador.cn.common.sdk.WonderCommonSdk
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun startupReachesAttributionStatisticsAndStartsTheAdSdk() {
        // The activity is built and set up before startup, so startup has a live activity to pass
        // on, and the test can check that BDConvert received this exact one.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdConfigManager.sdkConfig = SdkConfig(
            AdGroMore("5001", "game", "", "", "", "r1", ""),
            "game", false, false, "com.mellador.cn.ad", "", "", "channel-7", "key-7", "", "", ""
        )
        // a fresh start: no ad SDK manager yet, attribution and statistics not yet initialised
        AdConfigResolver.adSdkManager = null
        AdStartupHelper.adListener = false
        SdkInitializer.sdkInitialized = false
        // The manager is resolved before startup so the test holds the instance that startup must
        // start loading and register the r1 reward slot on.
        val manager = AdConfigResolver.resolve()

        AppStartupHelper.startup()

        assertSame(activity, BDConvert.activity)
        assertTrue(BDConvert.config!!.isAutoSendLaunchEvent)
        assertEquals("key-7", UMConfigure.appKey)
        assertEquals("channel-7", UMConfigure.channel)
        assertTrue(SdkInitializer.sdkInitialized)
        assertTrue(manager.adLoading)
        // r1 is the reward id given to AdGroMore above, so startup must register a
        // RewardVideoManager callback under it.
        assertTrue(manager.callbacks["r1"] is RewardVideoManager)
    }

    @Test
    fun statisticsIsNotInitialisedWithoutAKeyAndChannel() {
        Robolectric.buildActivity(Activity::class.java).setup()
        // a config that names no statistics key or channel
        AdConfigManager.sdkConfig = JsonHelper.gson.fromJson("{\"package_name\":\"com.mellador.cn.ad\"}", SdkConfig::class.java)
        AdStartupHelper.adListener = false
        SdkInitializer.sdkInitialized = false

        AppStartupHelper.startup()

        assertFalse(SdkInitializer.sdkInitialized)
    }

    @Test
    fun versionNameComesFromTheStringResource() {
        // Both SDK facades must report the same version name, read from one string resource.
        assertEquals("1.0.0", WonderCommonSdk.getSDKVersionName())
        assertEquals("1.0.0", WonderAdSdk.getSDKVersionName())
    }
}
