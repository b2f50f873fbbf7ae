package com.mellador.cn.ad

import android.app.Activity
import android.os.Looper
import com.mellador.cn.common.bean.ApiResult
import com.mellador.cn.common.bean.BmsConfig
import com.mellador.cn.common.sdk.UuidListener
import com.mellador.cn.common.sdk.WonderCommonSdk
import java.security.NoSuchAlgorithmException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserIdTest {
    private class Listener : UuidListener {
        val results = mutableListOf<String>()
        override fun onSuccess(uuid: String, strategyName: String) { results += "ok:$uuid" }
        override fun onFail(msg: String) { results += "fail:$msg" }
    }

    private fun await(listener: Listener) {
        val end = System.currentTimeMillis() + 5000
        while (listener.results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    // No vendor id service is installed here: startup's chain ends with the fallback, which works the id out;
    // getUuid then logs in with that client id and stops at the signature's hidden digest name.
    @Test
    fun startupGivesClientIdAndGetUuidStopsAtHiddenDigest() {
        Robolectric.buildActivity(Activity::class.java).setup()
        AppStartupHelper.startup()
        assertTrue(AdIdHolder.instance is FallbackIdProvider)
        val deviceId = DeviceInfoProvider.getDeviceId()
        assertTrue(deviceId.isNotBlank())

        val listener = Listener()
        WonderCommonSdk.getUuid(listener)
        await(listener)
        assertEquals(deviceId, UserInfo.clientId)
        assertTrue(listener.results.single().startsWith("fail:" + NoSuchAlgorithmException::class.java.name))
        assertEquals("", UserInfo.getUserId())
    }

    // Without a device id, the login falls back to a default client id after its retries.
    @Test
    fun withoutDeviceIdClientIdFallsBackToDefault() {
        DeviceInfoHolder.instance.deviceId = null
        val listener = Listener()
        UserInfo.requestUuid(listener)
        await(listener)
        assertTrue(UserInfo.clientId.isNotBlank())
        assertTrue(listener.results.single().startsWith("fail:"))
    }

    // The BMS config the server would send, through the response parser and its handler: config and content config set.
    @Test
    fun bmsConfigResponseSetsConfigAndContentConfig() {
        val json = """{"code":0,"msg":"ok","data":{"rnAuth":1,"rnAuthApi":1,"openPri":1,"verUpVer":7,
            "content":{"ywIpCitySwitch":1,"sdk_strategy_weights":{"a":1}}}}"""
        val result: ApiResult<BmsConfig> = ApiClient.parseResponse(true, json, BmsConfigTypeToken().type)
        handleBmsConfigResult(result)
        assertEquals(7L, AdConfigManager.bmsConfig?.verUpVer)
        assertEquals(mapOf("a" to 1), AdConfigManager.bmsContentConfig?.sdk_strategy_weights)
        assertEquals(1, AdConfigManager.bmsContentConfig?.ywIpCitySwitch)
    }
}
