/*
 * Runs app startup and resume checks from one singleton object. startup() closes the splash
 * screen, records the device id, picks an advertising-id provider (vendor-specific first, then
 * generic fallbacks), sets up the conversion, analytics and ad SDKs behind their own done flags,
 * and tracks a first-launch event guarded by a stored flag. checkMinorStatus() works out the
 * user's age from a stored id value and a clock reading, saves the minor flag, then opens
 * MinorTipsActivity or moves on to onAppForeground(). onAppForeground() tracks a foreground event
 * and may show the network-error dialog and the update screen.
 */
package com.mellador.cn.ad

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.widget.Toast
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.mellador.cn.common.AppLifecycleObserver
import com.mellador.cn.common.bean.EventType
import com.mellador.cn.common.sdk.WonderApplication
import com.mellador.cn.common.view.MinorTipsActivity
import com.mellador.cn.common.view.SplashActivity
import com.mellador.cn.common.view.UpdateActivity
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppStartupHelper {
    /**
     * Changed only through setOrientation because the setter is private; holds 1 until that method
     * is called.
     */
    var mode: Int = 1
        private set

    /**
     * Set to true by startup() after the id and SDK steps have run; no member of this object reads
     * it.
     */
    var startupDone = false
    var isDebugModeEnabled = false
    var isLogEnabled = true

    fun setOrientation(orientation: Int) {
        mode = orientation
    }

    /**
     * Starts the activity whose class name comes from manifest metadata, using the activity in
     * ActivityHolder.ref as context. A blank name throws RuntimeException before anything else. A
     * cleared reference only logs. ActivityNotFoundException shows a short toast, and any other
     * exception is logged and swallowed, so callers never see a launch failure.
     */
    fun launchTargetActivity() {
        // The target activity class name is read from the app's configuration.
        val clsName = ManifestMetaData.getMetaString(AppUtils.getAppContext(), StringDecoder.decode("", ""))
        if (clsName.isNullOrBlank()) {
            throw RuntimeException(StringDecoder.decode("", ""))
        }
        val a = ActivityHolder.ref.get()
        if (a != null) {
            try {
                AdLog.logInfo("$clsName")
                val intent = Intent()
                // ComponentName(Context, String) takes the package from the context, so clsName
                // must name a class in this app's package.
                val componentName = ComponentName(a, clsName)
                intent.setComponent(componentName)
                a.startActivity(intent)
                a.overridePendingTransition(0, 0)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(a, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                AdLog.logInfo("${e.message}")
                e.printStackTrace()
            }
        } else {
            AdLog.logInfo(StringDecoder.decode("", ""))
        }
    }

    init {
        StringDecoder.decode("", "")
    }


    /**
     * Needs AppUtils.activityRef to hold an activity when BDConvert is first set up, because the
     * !! below throws otherwise. Each SDK is guarded by its own flag, so repeated calls skip work
     * that already succeeded.
     */
    fun startup() {
        val splashActivity = SplashActivity.activityRef.get()
        if (splashActivity != null) {
            splashActivity.finish()
        }
        // The reference is read again after finish(); overriding the transition on the finishing
        // splash suppresses its exit animation.
        SplashActivity.activityRef.get()?.overridePendingTransition(0, 0)
        WonderApplication.instance.let {
            DeviceInfoHolder.instance.application = it
            val deviceId = DeviceInfoProvider.getImei(it)
            // Only a non-empty id overwrites the holder, so an empty read keeps any id stored
            // before.
            if (TextUtils.isEmpty(deviceId).not()) {
                DeviceInfoHolder.instance.deviceId = deviceId
                ErrorLog.log(StringDecoder.decode("", "") + DeviceInfoHolder.instance.deviceId)
            }
            val manufacturer = Build.MANUFACTURER
            val brand = Build.BRAND
            // A provider already in AdIdHolder skips all selection below and is used directly for
            // loadDeviceId.
            var idProvider = AdIdHolder.instance
            if (idProvider == null) {
                // Picks a vendor-specific id provider by manufacturer, brand and system properties.
                val candidate =
                    if (manufacturer.equals(StringDecoder.decode("", ""), ignoreCase = true) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(StringDecoder.decode("", ""), ignoreCase = true)
                    ) {
                        // Branches are tested top to bottom and the first match wins, so a device
                        // matching strings from several branches gets the earliest provider; no
                        // match yields null.
                        ZuiIdProvider(it)
                    } else if (manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || Build.DISPLAY.uppercase().contains(StringDecoder.decode("", ""))
                    ) VendorIdProvider1(it)
                    else if (manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(StringDecoder.decode("", ""), ignoreCase = true)
                    ) VendorIdProvider2(it)
                    else if (manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || !TextUtils.isEmpty(
                            SystemPropertyReader.get(StringDecoder.decode("", ""), "")
                        ) || manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(StringDecoder.decode("", ""), ignoreCase = true)
                    ) VendorIdProvider3(it)
                    else if (manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(StringDecoder.decode("", ""), ignoreCase = true)
                    ) VendorIdProvider4(it)
                    else if (manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode("", ""), ""))
                    ) VendorIdProvider5(it)
                    else if (manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(StringDecoder.decode("", ""), ignoreCase = true)
                    ) OaidProvider2(it)
                    else if (manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode("", ""), ""))
                    ) OaidProvider3(it)
                    else if (manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || !TextUtils.isEmpty(
                            SystemPropertyReader.get(StringDecoder.decode("", ""), "")
                        ) || manufacturer.equals(
                            StringDecoder.decode("", ""),
                            ignoreCase = true
                        ) || brand.equals(StringDecoder.decode("", ""), ignoreCase = true)
                    ) OaidProvider(it)
                    else null
                // The candidate is stored even when null or unavailable; the else branch below
                // overwrites the holder with the provider actually chosen.
                AdIdHolder.instance = candidate
                if (candidate != null && candidate.isAvailable()) {
                    ErrorLog.log(StringDecoder.decode("", "") + candidate.javaClass.name)
                    idProvider = candidate
                } else {
                    // Vendor provider missing or unavailable: try the generic ones in order.
                    val defaultProvider = OpenDeviceIdProvider(it)
                    // idProvider is assigned before each availability test, so after a failure it
                    // holds the next provider tried; FallbackIdProvider is used without any check,
                    // so the chain always ends with a provider.
                    idProvider = defaultProvider
                    if (defaultProvider.isAvailable()) {
                        ErrorLog.log(StringDecoder.decode("", "") + OpenDeviceIdProvider::class.java.name)
                    } else {
                        val googleProvider = GoogleAdIdProvider(it)
                        idProvider = googleProvider
                        if (googleProvider.isAvailable()) {
                            ErrorLog.log(StringDecoder.decode("", "") + GoogleAdIdProvider::class.java.name)
                        } else {
                            idProvider = FallbackIdProvider()
                            ErrorLog.log(StringDecoder.decode("", "") + FallbackIdProvider::class.java.name)
                        }
                    }
                    AdIdHolder.instance = idProvider
                }
            }
            // Loads the id from whichever provider the steps above settled on, or from the one
            // already held.
            idProvider.loadDeviceId()
        }

        val application = AppUtils.getAppContext()
        // adListener is set to true only after BDConvert.init returns, so an exception during init
        // leaves it false and the next startup() call tries again.
        if (AdStartupHelper.adListener.not()) {
            val tag = StringDecoder.decode("", "")
            AdLog.logDebug(AdLog.TAG, tag)
            BDConvert.init(application, BDConvertConfig().apply {
                isAutoSendLaunchEvent = true
                isEnableLog = true
                isPlaySessionEnable = true
                isEnableOAID = true
            }, AppUtils.activityRef.get()!!)
            AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
            AdStartupHelper.adListener = true
        }
        GameEventTracker.init()
        // A missing key or channel only logs an error and leaves sdkInitialized false, so a later
        // startup() call retries once the config has values.
        if (!SdkInitializer.sdkInitialized) {
            val umKey =
                AdConfigManager.sdkConfig?.um_key
            val umChannel =
                AdConfigManager.sdkConfig?.um_channel
            if (umKey.isNullOrBlank() || umChannel.isNullOrBlank()) {
                AdLog.logError(StringDecoder.decode("", ""))
            } else {
                UMConfigure.init(
                    AppUtils.getAppContext(), umKey, umChannel, UMConfigure.DEVICE_TYPE_PHONE, null
                )
                // AUTO mode makes the analytics library record page views itself, with no manual
                // page calls.
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
                SdkInitializer.sdkInitialized = true
                AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
            }

        }
        startupDone = true
        UserInfo.instance.setUuidCallback(UuidCallback())
        CoroutineScope(Dispatchers.Main).launch {
        }
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
        val adSdkManager = AdConfigResolver.adSdkManager
        // A null manager skips the start because null == true is false; the start also waits while
        // the manager reports adLoading.
        if (adSdkManager?.initialized == true && adSdkManager.adLoading == false) {
            TTAdSdk.start(AdSdkInitCallback(adSdkManager))
        }
        // The flag is read with default false and set to true before tracking, so the event fires
        // only while the stored flag is absent or false.
        if ((MmkvStore.kv?.decodeBool(StringDecoder.decode("", ""), false) == true).not()) {
            MmkvStore.kv?.encode(StringDecoder.decode("", ""), true)
            EventTracker.track(
                EventType.userAction, StringDecoder.decode("", ""), StringDecoder.decode("", ""), null
            )
        }
    }

    /**
     * Reached from checkMinorStatus when the user is not a minor. It turns on usage counting,
     * tracks one of two events depending on a stored flag, then checks network and update state.
     * The dialog and the update screen are independent, so both can appear in one call.
     */
    fun onAppForeground() {
        AppLifecycleObserver.countingUsage = true
        // Default true sends a missing key into the first branch; when kv is null the ?: true also
        // picks it and the encode does nothing, so the first branch runs on every call.
        if (MmkvStore.kv?.decodeBool(StringDecoder.decode("", ""), true) ?: true) {
            MmkvStore.kv?.encode(StringDecoder.decode("", ""), false)
            EventTracker.track(
                EventType.userAction,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                linkedMapOf(
                    StringDecoder.decode("", "") to StringDecoder.decode("", "")
                )
            )
        } else {
            EventTracker.track(
                EventType.userAction,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                linkedMapOf(
                    StringDecoder.decode("", "") to StringDecoder.decode("", "")
                )
            )
        }
        val value = NetworkMonitor.getNetworkState().value
        // Anything but true, including a null state value, counts as offline and shows the dialog.
        if (value != true) {
            val activity = AppUtils.activityRef.get()
            if (activity != null) {
                NetErrorDialogHelper.showDialog(activity)
            }
        }
        val needsUpdate = UpdateChecker.needsUpdate()
        if (needsUpdate) {
            val activity = AppUtils.activityRef.get()
            if (activity != null) {
                activity.startActivity(Intent(activity, UpdateActivity::class.java))
            }
        }
    }

    /**
     * Computes age from the birth date stored inside an id value and a clock reading, saves the
     * result, then routes to MinorTipsActivity for minors or onAppForeground otherwise. An empty
     * id value, or an empty formatted date, leaves isMinor false, so such users are not treated as
     * minors.
     */
    fun checkMinorStatus() {
        val realTimeLong = MmkvStore.kv?.decodeLong(
            StringDecoder.decode("", ""), 0L
        ) ?: 0L
        // Current time derived from a stored reference time plus elapsed realtime.
        var now = if (realTimeLong <= 0) {
            // With no stored reference time (0 or less), the wall clock is used.
            System.currentTimeMillis()
        } else {
            (SystemClock.elapsedRealtime()) - (MmkvStore.kv?.decodeLong(
                StringDecoder.decode("", ""), 0L
            ) ?: 0L) + realTimeLong
        }
        val useSystemTime = ManifestMetaData.getMetaBoolean(AppUtils.getAppContext(), StringDecoder.decode("", ""))
        // Manifest metadata set to true overrides the derived time with the device clock.
        if (useSystemTime == true) {
            AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
            now = System.currentTimeMillis()
        }
        // The formatted text is only checked for emptiness below; the age itself comes from now.
        val format = DateFormatHelper.format(Date(now), StringDecoder.decode("", ""))
        val key = MmkvStore.kv?.decodeString(StringDecoder.decode("", ""), "")
        val idNumber = key ?: ""
        var isMinor = false
        if (idNumber.isNotBlank() && !TextUtils.isEmpty(format)) {
            try {
                // Characters 6..14 of the stored value hold the birth date as yyyyMMdd.
                val birthDateText = idNumber.substring(6, 14)
                val yearPart = birthDateText.substring(0, 4).toInt()
                // Calendar months are zero-based, so month 06 in the text becomes 5.
                val monthPart = birthDateText.substring(4, 6).toInt() - 1
                val dayPart = birthDateText.substring(6, 8).toInt()
                val birthDate = Calendar.getInstance()
                // Calls Calendar.set(year, month, day), keeping the current time of day, which the
                // comparison below ignores.
                birthDate[yearPart, monthPart] = dayPart
                val nowCalendar = Calendar.getInstance().apply {
                    timeInMillis = now
                }
                // Year difference, reduced by one if this year's birthday has not come yet: birth
                // month 6 day 15 with the current year 18 later at month 6 day 14 gives 18, the
                // same month and 14 < 15 lower it to 17, so the user counts as a minor.
                var age = nowCalendar[Calendar.YEAR] - birthDate[Calendar.YEAR]
                if (nowCalendar[Calendar.MONTH] < birthDate[Calendar.MONTH]) {
                    age--
                } else if (nowCalendar[Calendar.MONTH] == birthDate[Calendar.MONTH] && nowCalendar[Calendar.DAY_OF_MONTH] < birthDate[Calendar.DAY_OF_MONTH]) {
                    age--
                }
                isMinor = age < 18
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                isMinor = false
            } catch (e: ParseException) {
                e.printStackTrace()
                isMinor = false
            }
        }
        // The minor flag is saved on every call, so a later call overwrites an earlier result.
        MmkvStore.kv?.encode(StringDecoder.decode("", ""), isMinor)
        if (isMinor) {
            AppUtils.activityRef.get()?.let {
                it.startActivity(Intent(it, MinorTipsActivity::class.java))
            }

        } else {
           // Only non-minors continue to the foreground checks; minors stop at the tips screen.
           onAppForeground()
        }
    }
}
