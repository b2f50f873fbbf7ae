/*
 * Robolectric tests of the compliance flow: the real-name AuthActivity, the quiet-hours rule, the
 * periodic usage check in AppLifecycleObserver, the update prompt and the network-error dialog.
 * Tests steer the code through the shared AdConfigManager.bmsConfig, the default time zone and
 * Robolectric's SystemClock, so tearDown puts the config and zone back after every test. Clicks
 * are sent with performClick, and their effects are read from ShadowToast, from intents the
 * activity started, and from isFinishing.
 */
package com.mellador.cn.common

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.NetErrorDialog
import com.mellador.cn.ad.NetErrorDialogHelper
import com.mellador.cn.ad.MmkvStore
import com.mellador.cn.ad.NetworkMonitor
import com.mellador.cn.ad.NetworkStateCallback
import com.mellador.cn.ad.QuietHoursChecker
import com.mellador.cn.ad.R
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.ad.UpdateChecker
import com.mellador.cn.common.bean.BmsConfig
import com.mellador.cn.common.view.AuthActivity
import com.mellador.cn.common.view.MinorTipsActivity
import com.mellador.cn.common.view.UpdateActivity
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

// QuietHoursChecker instrumented so that its System.currentTimeMillis() follows Robolectric's clock.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.mellador.cn.ad.QuietHoursChecker"])
class ComplianceTest {
    /**
     * This is saved before any test changes the default zone so tearDown can restore it. Tests
     * switch to UTC so the given instants fall on the same wall-clock hours on any machine.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        AdConfigManager.bmsConfig = null
        TimeZone.setDefault(zone)
    }

    /**
     * Only the fourth argument (rnNoAuthBtn) and the eleventh (verUpVer) vary between tests. The
     * title "New version" is what the update screen is expected to show.
     */
    private fun bms(rnNoAuthBtn: Int = 0, verUpVer: Long? = null) =
        BmsConfig(0, 0, 0, rnNoAuthBtn, 0, "", "", 30, Any(), "New version", verUpVer, "https://example.org/app", "<p>notes</p>")

    @Test
    fun authRefusesEmptyNameAndShowsLaterByConfig() {
        AdConfigManager.bmsConfig = bms(rnNoAuthBtn = 0)
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.tv_later).visibility)
        // Tapping Agree with the name field empty shows the tip under the input and one toast, and
        // the screen stays open.
        auth.findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.tv_name_input_tips).visibility)
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(auth.isFinishing)

        // With rnNoAuthBtn set to 1, a newly built screen hides the Later button. With 0 it showed
        // Later.
        AdConfigManager.bmsConfig = bms(rnNoAuthBtn = 1)
        val auth2 = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        assertEquals(View.GONE, auth2.findViewById<View>(R.id.tv_later).visibility)
    }

    @Test
    fun quietHoursAreThe20OClockHourFridayToSunday() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        fun quietAt(utc: String): Boolean {
            SystemClock.setCurrentTimeMillis(java.time.Instant.parse(utc).toEpochMilli())
            return QuietHoursChecker.isQuietPeriod()
        }
        // The quiet window runs from 20:00 up to but not including 21:00, on Friday, Saturday and
        // Sunday only. So 19:59 and 21:00 on Friday are outside, 20:59 on Sunday is inside, and
        // 20:00 on Thursday or Monday is outside.
        assertFalse(quietAt("2027-01-14T20:00:00Z")) // Thursday
        assertFalse(quietAt("2027-01-15T19:59:00Z"))
        assertTrue(quietAt("2027-01-15T20:00:00Z")) // Friday
        assertFalse(quietAt("2027-01-15T21:00:00Z"))
        assertTrue(quietAt("2027-01-16T20:30:00Z")) // Saturday
        assertTrue(quietAt("2027-01-17T20:59:00Z")) // Sunday
        assertFalse(quietAt("2027-01-18T20:00:00Z")) // Monday
    }

    @Test
    fun usageCheckOpensAuthAfterAnHourAndTipsForAMinorOutsideQuietHours() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // This is a Monday at 10:00 UTC, outside quiet hours.
        SystemClock.setCurrentTimeMillis(java.time.Instant.parse("2027-01-18T10:00:00Z").toEpochMilli())
        MmkvStore.putBoolean(StringDecoder.decode("", ""), true)
        val host = Robolectric.buildActivity(MinorTipsActivity::class.java).setup().get()

        // This drains every intent the host has started since the last call and returns their
        // class names. generateSequence stops at the first null, so each assertion sees only what
        // the preceding check opened.
        fun opened() = generateSequence { shadowOf(host).nextStartedActivity?.component?.className }.toSet()

        // One millisecond under AUTH_INTERVAL_MS opens only the minor tips. At exactly the
        // interval, auth opens as well, so the threshold is inclusive.
        AppLifecycleObserver.checkAuthAndTips(AppLifecycleObserver.AUTH_INTERVAL_MS - 1)
        assertEquals(setOf(MinorTipsActivity::class.java.name), opened())
        AppLifecycleObserver.checkAuthAndTips(AppLifecycleObserver.AUTH_INTERVAL_MS)
        assertEquals(setOf(AuthActivity::class.java.name, MinorTipsActivity::class.java.name), opened())
        // Friday at 20:10 UTC is inside quiet hours, so the same call opens auth but no longer the
        // minor tips.
        SystemClock.setCurrentTimeMillis(java.time.Instant.parse("2027-01-22T20:10:00Z").toEpochMilli()) // Friday
        AppLifecycleObserver.checkAuthAndTips(AppLifecycleObserver.AUTH_INTERVAL_MS)
        assertEquals(setOf(AuthActivity::class.java.name), opened())
    }

    @Test
    fun updateForNewerVersionWithUpdateLaterAndClose() {
        // With verUpVer 0 no update is needed; with 2 one is.
        AdConfigManager.bmsConfig = bms(verUpVer = 0)
        assertFalse(UpdateChecker.needsUpdate())
        AdConfigManager.bmsConfig = bms(verUpVer = 2)
        assertTrue(UpdateChecker.needsUpdate())

        val update = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
        assertEquals("New version", update.findViewById<TextView>(R.id.tv_Title).text.toString())
        // The view intent's action and the clipboard service name are hidden: the link ends in a toast.
        update.findViewById<View>(R.id.tv_update).performClick()
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(update.isFinishing)

        // Later closes the prompt, and afterwards needsUpdate answers false even though verUpVer
        // is still 2. So choosing Later is remembered.
        update.findViewById<View>(R.id.tv_later).performClick()
        assertTrue(update.isFinishing)
        assertFalse(UpdateChecker.needsUpdate())

        // A fresh prompt checks that the close icon also finishes the screen.
        val update2 = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
        update2.findViewById<ImageView>(R.id.iv_close).performClick()
        assertTrue(update2.isFinishing)
    }

    @Test
    fun netErrorDialogShowsAndGoesOnceTheNetworkIsBack() {
        val activity = Robolectric.buildActivity(MinorTipsActivity::class.java).setup().get()
        NetworkMonitor.getNetworkState().value = false
        NetErrorDialogHelper.showDialog(activity)
        // The !! fails the test at once if showDialog did not fill the static currentDialog.
        val dialog = NetErrorDialog.currentDialog!!
        assertTrue(dialog.isShowing)
        // Retry asks NetworkMonitor.isNetworkAvailable(), whose system-service name is hidden: it stops there.
        val retry = runCatching { dialog.findViewById<TextView>(R.id.tv_sure).performClick() }
        assertTrue(retry.exceptionOrNull() is NullPointerException)

        // This stands in for the system reporting that a network came back. The dialog is only
        // seen dismissed after the main looper has been idled.
        NetworkStateCallback().onAvailable(ShadowNetwork.newInstance(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // Both the dialog and the helper's showing flag must clear, and the observed network state
        // turns true.
        assertFalse(NetErrorDialog.showing)
        assertEquals(true, NetworkMonitor.getNetworkState().value)
    }
}
