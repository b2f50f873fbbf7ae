/*
 * Singleton that holds the app's ad configuration: an SDK config parsed from a bundled JSON asset,
 * a BMS config fetched remotely, and a holiday list cached per day. init resets three readiness
 * flags and starts the BMS fetch on an IO coroutine, then loads holidays from cache or from the
 * network. The stored callback fires with true only when the config-ready, privacy-agreed and
 * holiday flags are all set, and only when tryInvokeCallback or notifyReady runs after the last of
 * them is set. Policy URLs prefer the BMS config and fall back to the SDK config.
 */
package com.mellador.cn.ad

import com.google.gson.JsonSyntaxException
import com.mellador.cn.common.bean.BmsConfig
import com.mellador.cn.common.bean.BmsContentConfig
import com.mellador.cn.common.bean.HolidayBean
import com.mellador.cn.common.bean.SdkConfig
import com.mellador.cn.common.sdk.FoolTools
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdConfigManager {
    /**
     * Asset base name used when the manifest gives no meta-data value; loadSdkConfig appends
     * ".json".
     */
    val defaultConfigName = StringDecoder.decode("", "")

    @JvmField
    var firstLoad: Boolean = true

    var bmsConfig: BmsConfig? = null
    var bmsContentConfig: BmsContentConfig? = null
    @get:JvmName("sdkConfigOrNull")
    var sdkConfig: SdkConfig? = null
    /**
     * Set after the first load attempt, whether it succeeded or failed, so later calls skip the
     * asset and just invoke their callback with true.
     */
    private var sdkConfigLoaded = false
    private var privacyAgreed = false
    private var configReady = false
    private var holidayGet = false
    /**
     * Kept across init calls that pass null; its Boolean result is never read, and it fires again
     * on each tryInvokeCallback made while all three flags are true.
     */
    private var initCallback: ((Boolean) -> Boolean)? = null
    var holidayList: List<String>? = null


    /**
     * Lazy accessor: if the first load failed, sdkConfig stays null and no retry happens, because
     * sdkConfigLoaded is already set.
     */
    fun getSdkConfig(): SdkConfig? {
        if (sdkConfig == null) {
            loadSdkConfig(null)
        }
        return sdkConfig
    }

    /**
     * Throws when the trimmed fool value is blank or FoolTools rejects it; a null value skips the
     * blank check and goes straight to FoolTools.
     */
    private fun checkFoolConfig() {
        val clean = getSdkConfig()?.fool?.trim()
        if (clean != null && clean.isBlank()) {
            throw IllegalArgumentException(StringDecoder.decode("", ""))

        }
        if (!FoolTools.isFool(AppUtils.getAppContext(), clean)) {
            throw IllegalArgumentException(StringDecoder.decode("", ""))

        }
    }

    fun notifyReady() {
        tryInvokeCallback()
    }

    fun setPrivacyAgreed() {
        this.privacyAgreed = true
    }

    /**
     * A missing app name or um_channel logs an error and sends nothing.
     */
    fun reportDeviceInfo() {
        val appName = AppUtils.getAppName(AppUtils.getAppContext())
        if (appName == null || appName.isBlank()) {
            AdLog.logError(StringDecoder.decode("", ""))
            return
        }
        val umChannel = getSdkConfig()?.um_channel
        if (umChannel == null || umChannel.isBlank()) {
            AdLog.logError(StringDecoder.decode("", ""))
            return
        }
        val json = mutableMapOf<String?, String?>().apply {
            put(StringDecoder.decode("", ""), AppUtils.getVersionName(AppUtils.getAppContext()))
            put(StringDecoder.decode("", ""), appName)
            put(StringDecoder.decode("", ""), umChannel)
        }
        // A new scope is created per call, so the report is sent without the caller waiting and is
        // tied to no lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            ReportCoroutine(json)()
        }
    }

    fun tryInvokeCallback() {
        AdLog.logInfo(
            "" + configReady
                    + "" + privacyAgreed
                    + ", mIsHolidayGet:" + holidayGet
        )

        if (configReady && privacyAgreed && holidayGet) initCallback?.invoke(true)
    }

    fun setHolidayGetFlag() {
        holidayGet = true
    }

    fun setConfigReadyFlag() {
        configReady = true
    }

    /**
     * Order: a non-blank BMS URL, else the SDK config's url_privacy, else "". getTermUrl follows
     * the same order for url_term.
     */
    fun getPrivacyUrl(): String {
        if (!bmsConfig?.privacyUrl.isNullOrBlank()) return bmsConfig?.privacyUrl.orEmpty()
        return if (sdkConfig != null) {
            sdkConfig?.url_privacy ?: ""
        } else ""
    }

    fun getTermUrl(): String {
        if (!bmsConfig?.termUrl.isNullOrBlank()) return bmsConfig?.termUrl.orEmpty()
        return if (sdkConfig != null) {
            sdkConfig?.url_term ?: ""
        } else ""
    }

    fun loadHolidayCache() {
        val currentDate = Date(System.currentTimeMillis())
        // The cache key includes today's date, so the first call on a new day misses and fetches
        // again.
        val dateKey = DateFormatHelper.format(currentDate, StringDecoder.decode("", ""))
        val cachedData = MmkvStore.getString("KV_HOLIDAY_JSON_" + dateKey)

        // On a miss this returns with holidayGet still false; loadHolidayCoroutine sets it and
        // re-checks the callback when the request ends.
        if (cachedData.isNullOrBlank()) {
            CoroutineScope(Dispatchers.IO).launch {
                loadHolidayCoroutine()
            }
            return
        }

        val parsedData: HolidayBean? = try {
            JsonHelper.gson.fromJson(cachedData, HolidayBeanTypeToken().type)
        } catch (e: Exception) {
            // A cached entry that fails to parse is rethrown to the caller, and no network fetch
            // is attempted.
            throw JsonSyntaxException("Failed to convert object to JSON: " + e.message)
        }
        this.holidayList = parsedData?.data
        holidayGet = true
        tryInvokeCallback()
    }

    /**
     * Passing null keeps the previous callback, while the flags are always reset, so a re-init
     * waits for all three conditions again.
     */
    fun init(flow: ((Boolean) -> Boolean)?) {
        flow?.let { initCallback = it }

        // Reset all flags
        this.configReady = false
        this.privacyAgreed = false
        this.holidayGet = false

        val appName = AppUtils.getAppName(AppUtils.getAppContext())
        // Without an app name the BMS fetch is not started, but the holiday load below still runs.
        if (appName.isNullOrBlank()) {
            AdLog.logError(StringDecoder.decode("", ""))
        } else {
            val params = mutableMapOf<String?, String?>(
                StringDecoder.decode("", "") to AppUtils.getAppNameOrVersion(AppUtils.getAppContext()),
                StringDecoder.decode("", "") to appName
            )
            CoroutineScope(Dispatchers.IO).launch {
                fetchBmsConfigCoroutine(params)
            }
        }

        // Because privacyAgreed was just reset, a cache hit here cannot fire the callback alone;
        // setPrivacyAgreed followed by notifyReady is still needed.
        loadHolidayCache()
    }


    fun loadSdkConfig(callback: ((Boolean) -> Unit)?) {
        if (!sdkConfigLoaded) {
            val configBuilder = StringBuilder()
            try {
                val metaValue = ManifestMetaData.getMetaString(
                    AppUtils.getAppContext(),
                    StringDecoder.decode("", "")
                )
                // A meta-data value "abc" selects asset sdk_config_abc.json; a null or empty value
                // selects defaultConfigName plus ".json".
                val configFileName = if (!metaValue.isNullOrEmpty()) {
                    "sdk_config_" + metaValue
                } else {
                    defaultConfigName
                }

                AdLog.logInfo("config name: " + configFileName)

                val assetStream = AppUtils.getAppContext().resources.assets.open(
                    configFileName + ".json"
                )
                val inputStream = InputStreamReader(assetStream)
                val bufferedReader = BufferedReader(inputStream)

                var line: String?
                while ((bufferedReader.readLine().also { line = it }) != null) {
                    configBuilder.append(line)
                }
                bufferedReader.close()
                inputStream.close()
                assetStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                this.sdkConfig = try {
                    JsonHelper.gson.fromJson<SdkConfig>(
                        configBuilder.toString(),
                        SdkConfigTypeToken().type
                    ) ?: throw IOException("sdk config is empty")
                } catch (e: Exception) {
                    throw JsonSyntaxException("Failed to convert object to JSON: " + e.message)
                }
                AdLog.logInfo(StringDecoder.decode("", ""))
                // Logging and debug switches follow the config, defaulting to false when a field
                // is absent.
                AppStartupHelper.isLogEnabled = sdkConfig?.logEnable ?: false
                AppStartupHelper.isDebugModeEnabled = sdkConfig?.debug ?: false
                callback?.invoke(true)
            } catch (e: Exception) {
                AdLog.logError("sdk config\u89e3\u6790\u5931\u8d25, message: " + e.message)
                callback?.invoke(false)
            }
            // Marked loaded even on failure, which is why a failed parse is never retried.
            sdkConfigLoaded = true
        } else {
            callback?.invoke(true)
        }
    }
}
