/*
 * Holds app-wide helpers: a soft reference to the current activity, used both for lookup and for
 * shutting the app down, plus the application context, package version lookups, a country code
 * resolved from several sources, and an app name read from manifest metadata with a configuration
 * fallback. Only activityRef is shared state, and other code must assign it before currentActivity
 * or exitApp can see an activity. exitApp also reads the splash screen's own reference.
 */
package com.mellador.cn.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.mellador.cn.common.bean.SdkConfig
import com.mellador.cn.common.sdk.WonderApplication
import com.mellador.cn.common.view.SplashActivity
import java.lang.ref.SoftReference
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import kotlin.system.exitProcess

object AppUtils {

    /**
     * A soft reference lets the held activity be collected under memory pressure. It starts empty,
     * so currentActivity stays null until a new reference is assigned.
     */
    var activityRef: SoftReference<Activity?> = SoftReference(null)

    /**
     * Finishes whichever of the stored activity and the splash activity is still reachable and
     * clears the stored reference. Only then does it kill the current process by its own pid,
     * because nothing after the kill runs.
     */
    fun exitApp() {
        val activity = activityRef.get()
        activity?.finish()
        activityRef.clear()
        val splashActivity = SplashActivity.activityRef.get()
        splashActivity?.finish()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Exposed as a static getter for Java callers; it returns null once the activity has been
     * collected or if none was stored.
     */
    @JvmStatic
    val currentActivity: Activity?
        get() = activityRef.get()

    /**
     * Relies on WonderApplication.instance being available at the time of the call.
     */
    fun getAppContext(): Context {
        return WonderApplication.instance.applicationContext
    }

    /**
     * Uses longVersionCode on API 28 and above, where the int versionCode is deprecated, and
     * widens the int on older versions; a missing package yields 0.
     */
    fun getVersionCode(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }
    }

    /**
     * Returns the decoded default both when versionName is null and when the lookup throws, so
     * callers always receive a String.
     */
    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        var packInfo: PackageInfo? = null
        var versionName = StringDecoder.decode("", "")
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packInfo.versionName ?: StringDecoder.decode("", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * A non-blank manifest metadata value wins; otherwise this repeats the getVersionName lookup
     * with the same fallbacks.
     */
    fun getAppNameOrVersion(context: Context): String {
        val metaVersion = ManifestMetaData.getMetaString(context, StringDecoder.decode("", ""))
        if (!metaVersion.isNullOrBlank()) {
            return metaVersion
        }
        val packageManager = context.packageManager
        var packInfo: PackageInfo?
        var versionName = StringDecoder.decode("", "")
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packInfo?.versionName ?: StringDecoder.decode("", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * Tries several sources in order and returns the first value that is exactly two characters,
     * lowercased. The order is the SIM country, then either a table lookup on CDMA phones or the
     * network country on other phone types, then the first locale's country. An empty string comes
     * back if no source qualifies.
     */
    fun getCountryCode(context: Context): String {
        val tm = context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager?
        var compoundCode = tm?.simCountryIso
        // Any length other than two falls through; for example, a SIM value of "US" returns "us",
        // while an empty value moves on to the next source.
        if (compoundCode != null && compoundCode.length == 2) {
            return compoundCode.lowercase(Locale.getDefault())
        }
        if (null != tm) {
            if (TelephonyManager.PHONE_TYPE_CDMA == tm.phoneType) {
                // Reset so that a failed or unmatched reflective lookup leaves it null; the check
                // after this branch then fails and the locale is used.
                compoundCode = null
                try {
                    // Failures of the reflective call are swallowed by the catches below and leave
                    // compoundCode null.
                    val c = Class.forName(StringDecoder.decode("", ""))
                    @SuppressLint("SoonBlockedPrivateApi") val get = c.getMethod(
                        StringDecoder.decode("", ""), String::class.java
                    )
                    val mnc = get.invoke(c, StringDecoder.decode("", "")) as String
                    if (!TextUtils.isEmpty(mnc)) {
                        // The length check keeps substring in range. Only the first three
                        // characters are compared: "31026" gives 310, which matches a case below,
                        // while an unlisted prefix hits the empty else and leaves the value null.
                        if (mnc.length >= 3) {
                            val mnc3 = mnc.substring(0, 3)
                            when (mnc3.toInt()) {
                                204 -> compoundCode = StringDecoder.decode("", "")
                                232 -> compoundCode = StringDecoder.decode("", "")
                                247 -> compoundCode = StringDecoder.decode("", "")
                                255 -> compoundCode = StringDecoder.decode("", "")
                                262 -> compoundCode = StringDecoder.decode("", "")
                                283 -> compoundCode = StringDecoder.decode("", "")
                                310 -> compoundCode = StringDecoder.decode("", "")
                                311 -> compoundCode = StringDecoder.decode("", "")
                                312 -> compoundCode = StringDecoder.decode("", "")
                                316 -> compoundCode = StringDecoder.decode("", "")
                                330 -> compoundCode = StringDecoder.decode("", "")
                                414 -> compoundCode = StringDecoder.decode("", "")
                                434 -> compoundCode = StringDecoder.decode("", "")
                                450 -> compoundCode = StringDecoder.decode("", "")
                                455 -> compoundCode = StringDecoder.decode("", "")
                                460 -> compoundCode = StringDecoder.decode("", "")
                                619 -> compoundCode = StringDecoder.decode("", "")
                                634 -> compoundCode = StringDecoder.decode("", "")
                                else -> {}
                            }
                        }
                    }
                } catch (e: ClassNotFoundException) {
                } catch (e: NoSuchMethodException) {
                } catch (e: IllegalAccessException) {
                } catch (e: InvocationTargetException) {
                } catch (e: NullPointerException) {
                }
            } else {
                compoundCode = tm.networkCountryIso
            }
            if (compoundCode != null && compoundCode.length == 2) {
                return compoundCode.lowercase(Locale.getDefault())
            }
        }
        // Configuration.locales exists from API 24; index 0 is the highest-priority locale.
        compoundCode = context.resources.configuration.locales.get(0).country
        if (compoundCode != null && compoundCode.length == 2) {
            return compoundCode.lowercase(Locale.getDefault())
        }
        return ""
    }

    /**
     * Manifest metadata takes priority; otherwise the name comes from AdConfigManager's SDK
     * config, and the result is null when that config is absent.
     */
    fun getAppName(context: Context): String? {
        val name = ManifestMetaData.getMetaString(context, StringDecoder.decode("", ""))
        if (!name.isNullOrBlank()) {
            return name
        }
        val config: SdkConfig? = AdConfigManager.sdkConfig
        return config?.bms_app_name
    }
}
