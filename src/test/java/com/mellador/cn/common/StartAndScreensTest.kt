/*
 * Robolectric tests of a cold start and of the privacy, retain and browser screens. The first test
 * launches whatever activity the manifest names as launcher and checks what startup has already
 * done when setup throws. The consent tests click through PrivacyActivity and
 * PrivacyRetainActivity and read consent back from WonderCommonSdk. The last test checks that each
 * URL entry point opens BrowserActivity on the right address. A custom shadow turns
 * Process.killProcess into a thrown Killed, so the exit path can be asserted without ending the
 * test JVM, and tearDown clears the shared bmsConfig.
 */
package com.mellador.cn.common

import android.app.Activity
import android.content.Context
import android.os.Process
import android.webkit.WebView
import android.widget.TextView
import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.AppStartupHelper
import com.mellador.cn.ad.LoadingDialog
import com.mellador.cn.ad.MmkvStore
import com.mellador.cn.ad.PrivacyPolicySpan
import com.mellador.cn.ad.R
import com.mellador.cn.ad.SplashFlow
import com.mellador.cn.common.bean.BmsConfig
import com.mellador.cn.common.sdk.WonderApplication
import com.mellador.cn.common.sdk.WonderCommonSdk
import com.mellador.cn.common.view.BrowserActivity
import com.mellador.cn.common.view.PrivacyActivity
import com.mellador.cn.common.view.PrivacyRetainActivity
import com.mellador.cn.common.view.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class StartAndScreensTest {

    /** Stops AppUtils.exitApp at killProcess, before it would end the JVM. */
    @Implements(Process::class)
    class StopAtKillProcess : ShadowProcess() {
        /**
         * Killed carries the pid that killProcess was given, so the test can check the app tried
         * to kill its own process.
         */
        class Killed(val pid: Int) : RuntimeException()
        companion object {
            @JvmStatic
            @Implementation(methodName = "killProcess")
            fun stopAtKill(pid: Int): Unit = throw Killed(pid)
        }
    }

    @After
    fun tearDown() {
        AdConfigManager.bmsConfig = null
    }

    @Test
    fun coldStartFromManifestLoadsDefaultConfigAndStopsAtFoolCheck() {
        // The application is created from the manifest, so WonderApplication.instance and the MMKV
        // store must already be in place before any activity starts.
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, WonderApplication.instance)
        assertTrue(MmkvStore.kv != null)
        // The launcher is looked up through the package manager rather than by naming
        // SplashActivity, so the test also checks the manifest entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        assertEquals(SplashActivity::class.java, cls)

        val controller = Robolectric.buildActivity(cls, launch)
        // setup() is expected to throw IllegalArgumentException partway through. The asserts that
        // follow check what had happened by then: the activity reference is set, the loading
        // dialog is showing, and the default config carries the app's package name.
        assertThrows(IllegalArgumentException::class.java) { controller.setup() }
        assertSame(controller.get(), SplashActivity.activityRef.get())
        assertTrue(LoadingDialog.showing)
        assertEquals(app.packageName, AdConfigManager.getSdkConfig()!!.package_name)
    }

    @Test
    fun consentMissingOpensPrivacyAgreeRecordsItAndGoesOnToTheHiddenMetaKey() {
        // The activity is only built, not set up, so the only flow that runs is the one
        // handleConsent starts.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        assertFalse(WonderCommonSdk.isPrivacyAccept())
        SplashFlow.handleConsent(splash, true)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, next.component!!.className)

        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, next).setup().get()
        // every hidden key is the same blank one, so startup's later writes (the client id) overwrite the consent:
        // read it when it is first written
        val accepted = mutableListOf<Boolean>()
        // The listener fires on every write to this preferences file and records the consent value
        // at that moment. accepted.first() is therefore the value right after agreeing, before
        // later writes.
        val prefs = privacy.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)
        prefs.registerOnSharedPreferenceChangeListener { _, _ -> accepted += WonderCommonSdk.isPrivacyAccept() }
        // Agreeing runs startup and then throws. Comparing the exact class rules out any subclass
        // that assertThrows would also accept.
        val e = assertThrows(RuntimeException::class.java) { privacy.findViewById<TextView>(R.id.tv_agree).performClick() }
        // launchTargetActivity: the game activity's meta-data key is hidden (blank)
        assertEquals(RuntimeException::class.java, e.javaClass)
        assertTrue(accepted.first())
        // Startup must have completed before the throw.
        assertTrue(AppStartupHelper.startupDone)
    }

    @Test
    @Config(shadows = [StopAtKillProcess::class])
    fun disagreeOpensRetainWhoseDisagreeExits() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        // Later on the first screen does not exit; it opens the retain screen.
        privacy.findViewById<TextView>(R.id.tv_later).performClick()
        val next = shadowOf(privacy).nextStartedActivity
        assertEquals(PrivacyRetainActivity::class.java.name, next.component!!.className)

        val retain = Robolectric.buildActivity(PrivacyRetainActivity::class.java, next).setup().get()
        // Later on the retain screen finishes it and calls killProcess; the shadow turns that call
        // into Killed, carrying the app's own pid.
        val killed = assertThrows(StopAtKillProcess.Killed::class.java) {
            retain.findViewById<TextView>(R.id.tv_later).performClick()
        }
        assertEquals(Process.myPid(), killed.pid)
        assertTrue(retain.isFinishing)
        // Declining twice must leave consent unrecorded.
        assertFalse(WonderCommonSdk.isPrivacyAccept())
    }

    @Test
    fun openUrlPrivacyAndTermsOpenTheBrowserOnTheirAddress() {
        // Only the privacy and terms addresses are set; the other fields are zero or null.
        AdConfigManager.bmsConfig = BmsConfig(0, 0, 0, 0, 0, "https://example.org/privacy", "https://example.org/terms", 30, Any(), null, null, null, null)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        // This takes the next started intent, checks that it targets BrowserActivity, builds that
        // activity from it and returns the URL its WebView last loaded.
        fun opened(): String {
            val intent = shadowOf(privacy).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
            val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
            return shadowOf(browser.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        }
        WonderCommonSdk.openUrl("https://example.org/page")
        assertEquals("https://example.org/page", opened())
        WonderCommonSdk.openPrivacy()
        assertEquals("https://example.org/privacy", opened())
        WonderCommonSdk.openTerms()
        assertEquals("https://example.org/terms", opened())
        // The clickable privacy span in the consent text must open the same address as
        // openPrivacy.
        PrivacyPolicySpan(privacy).onClick(privacy.findViewById(R.id.tv_content))
        assertEquals("https://example.org/privacy", opened())
    }
}
