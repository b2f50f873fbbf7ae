/*
 * Shows a real-name entry screen whose two buttons either defer or verify the user. The agree
 * handler first validates the name. It then checks the ID number locally for length, digits, birth
 * date, region prefix and weighted check code inside a labelled run block, where any failed check
 * leaves the block and falls through to one shared error toast. A valid entry either starts
 * authRequest on an IO coroutine or, when the config does not select the remote path, calls
 * onVerifySuccess directly, which writes the result into MmkvStore and closes the screen. The
 * later button's visibility comes from the ad config plus a stored flag combined with usage time,
 * and both the later and the local success exits call AppStartupHelper.checkMinorStatus before
 * finish.
 */
package com.mellador.cn.common.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.tencent.mmkv.MMKV
import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.AdLog
import com.mellador.cn.ad.AppStartupHelper
import com.mellador.cn.ad.authRequest
import com.mellador.cn.ad.DateHelper
import com.mellador.cn.ad.EventTracker
import com.mellador.cn.ad.LoadingDialogManager
import com.mellador.cn.ad.MmkvStore
import com.mellador.cn.ad.R
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.common.AppLifecycleObserver
import com.mellador.cn.common.bean.BmsConfig
import com.mellador.cn.common.bean.EventType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Must be shown with activity_auth, because onCreate and the agree handler look up tv_later,
 * tv_agree, et_name, et_id_card and both tip views by id and assign them to non-null types, so a
 * missing view throws.
 */
class AuthActivity : BaseActivity() {
    companion object {
        const val FLAG_UNUSED = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        // Turns off usage counting in AppLifecycleObserver as soon as this screen is created;
        // nothing in this class turns it back on.
        AppLifecycleObserver.countingUsage = false
        findViewById<TextView>(R.id.tv_later).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val tag: String = StringDecoder.decode("", "")
                val valueBoolean: Boolean = true

                // Stores true under a decoded key through MmkvStore.kv; if kv is null the write is
                // silently skipped, yet the screen still closes.
                MmkvStore.kv?.encode(tag, valueBoolean)
                AppStartupHelper.checkMinorStatus()
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A null bmsConfig makes the comparison null == 0, which is false, so without a
                // config the local-only path is taken and no request is sent.
                val isReal: Boolean = AdConfigManager.bmsConfig?.rnAuthApi == 0
                val trackType: EventType = EventType.userAction
                var tag: String = StringDecoder.decode("", "")
                var label: String = StringDecoder.decode("", "")
                var extKey: String = StringDecoder.decode("", "")
                // The event's single extra value is one of two decoded strings picked by isReal,
                // so the tracked click records which path will be used before any input is
                // validated.
                var extVal: String = if (isReal) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                val ext: java.util.LinkedHashMap<String, String> =
                    linkedMapOf<String, String>(extKey to extVal)
                EventTracker.track(trackType, tag, label, ext)
                val etName: EditText = findViewById(R.id.et_name)
                val etIdCard: EditText = findViewById(R.id.et_id_card)
                val tvNameTips: TextView = findViewById(R.id.tv_name_input_tips)
                val tvIdCardTips: TextView = findViewById(R.id.tv_id_input_tips)

                val idCard: String = etIdCard.text.toString().trim()
                val name: String = etName.text.toString().trim()
                // Validation order matters: name emptiness, name pattern, ID emptiness, then ID
                // format; each failure shows a toast, reveals the matching tip view and returns,
                // so only one message appears per click.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(
                        this@AuthActivity,
                        StringDecoder.decode("", ""), Toast
                            .LENGTH_SHORT
                    )
                        .show()
                    tvNameTips.visibility = View.VISIBLE
                    return
                }
                // Every match of a decoded pattern is removed from the trimmed name and at least
                // two characters must remain; for example, a remainder of one character fails here
                // even if the name itself is longer.
                if (TextUtils.isEmpty(etName.text.toString()) ||
                    !(Regex(StringDecoder.decode("", "")).replace(name, "").length >= 2)
                ) {
                    Toast.makeText(
                        this@AuthActivity,
                        StringDecoder.decode("", ""),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    tvNameTips.visibility = View.VISIBLE
                    return
                }
                // 验证身份证号码
                if (TextUtils.isEmpty(idCard)) {
                    Toast.makeText(
                        this@AuthActivity, StringDecoder.decode("", ""),
                        Toast.LENGTH_SHORT
                    ).show()
                    tvIdCardTips.visibility = View.VISIBLE
                    return
                }
                // 验证合法性
                var idCardInfo: String = idCard.trim()
                val is15OrRepairLegth: Boolean = idCardInfo.length != 15
                println(is15OrRepairLegth)
                // 验证长度、出生日期、省份和最后一位校验码
                run go@{
                    // Lengths other than 15 or 18 skip every check below and drop straight to the
                    // error toast after the block.
                    if (idCardInfo.length == 15 || idCardInfo.length == 18) {
                        // 15位格式要升级为18为，虽然旧的可以使用
                        if (idCardInfo.length == 15) {
                            // The 15-character form is rebuilt by inserting a decoded string after
                            // the six-character prefix, then a check character is appended from
                            // the weighted sum of positions 0 to 16; mod(11) keeps the index
                            // between 0 and 10 even if a non-digit made the sum negative, since
                            // digits are only verified afterwards.
                            val sbid = StringBuilder(18)
                            sbid.append(idCardInfo.substring(0, 6))
                            sbid.append(StringDecoder.decode("", ""))
                            sbid.append(idCardInfo.substring(6))
                            var c: Int = 0
                            for (i in 0..16) {
                                c += (sbid[i] - '0') * DateHelper.idWeights[i].toInt()
                            }
                            sbid.append(DateHelper.idCheckCodes[c.mod(11)])
                            idCardInfo = sbid.toString()

                        }
                        // Only positions 0 to 16 must be digits; position 17 is the check
                        // character and is compared as a string later, so it may be a non-digit
                        // code taken from idCheckCodes.
                        for (i in 0..16) {
                            if (idCardInfo[i] < '0' || idCardInfo[i] > '9') {
                                return@go
                            }
                        }
                        // 是否为合法的日期
                        try {
                            // The parsed birth date must lie strictly before now and strictly
                            // after DateHelper.minDate; a parse exception is caught below and
                            // treated as an invalid number.
                            val date: Date = DateHelper.parseDate(idCardInfo)
                            if (!date.before(Date())) {
                                return@go
                            } else if (!date.after(
                                    DateHelper.minDate,
                                )
                            ) {
                                return@go
                            }
                            // 防止1990-09-31这样的日期而android解析为1990-10-01
                            val d: String = idCardInfo.substring(6, 6 + 8)
                            // The eight characters from index 6 are compared with the parsed date
                            // reformatted through DATE_PATTERN, so any date the parser shifted to
                            // a different day fails.
                            if (d != SimpleDateFormat(DateHelper.DATE_PATTERN).format(date)) {
                                return@go
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@go
                        }
                        // 验证省份
                        val provinces = Hashtable<String, String>()
                        // The lookup table is rebuilt on every click; only whether the first two
                        // characters are present as a key is used, and its values are never read.
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        provinces.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        // A prefix not found in the table skips the checksum and ends in the error
                        // toast.
                        if (provinces.get(idCardInfo.substring(0, 2)) != null) {
                            // The same weighted sum as the 15-character branch is recomputed over
                            // the final 17 digits; plain % suffices here because every digit was
                            // checked, so the sum cannot be negative. For example, a sum of 100
                            // gives 100 % 11 = 1, and idCheckCodes[1] must equal the last
                            // character.
                            var c = 0
                            for (i in 0..16) {
                                c += (idCardInfo[i] - '0') * DateHelper.idWeights[i].toInt()
                            }
                            // 验证最后一位校验码
                            if (DateHelper.idCheckCodes[c % 11] == idCardInfo[17].toString()) {
                                // The loading dialog is shown before either success branch; in
                                // this class the only dismissal is the dismissLoadingIfStale call
                                // in onDestroy.
                                LoadingDialogManager.showLoading(this@AuthActivity)
                                if (isReal) {
                                    val params: MutableMap<String, String> = mutableMapOf<String, String>(
                                        StringDecoder.decode("", "") to name,
                                        StringDecoder.decode("", "") to idCard
                                    )
                                    // The request gets idCard as typed and trimmed, not the
                                    // rebuilt idCardInfo, so a 15-character entry is passed in its
                                    // short form.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        authRequest(params, this@AuthActivity, name, idCard)
                                    }
                                    // Returning here keeps the click from reaching the shared
                                    // error toast below the block.
                                    return
                                }
                                // Without the remote path the entry is accepted on local checks
                                // alone and reported with isRealSuccess false.
                                onVerifySuccess(
                                    false, name,
                                    idCard
                                )

                                return
                            }
                        }
                    }
                }
                // Reached from every failed ID check inside the labelled block, whatever the
                // reason, so the user sees one generic message.
                Toast.makeText(
                    this@AuthActivity,
                    StringDecoder.decode("", ""),
                    Toast.LENGTH_SHORT
                )
                    .show()
                tvIdCardTips.visibility = View.VISIBLE
                return
            }
        })

        val tvLater: TextView = this@AuthActivity.findViewById<TextView>(R.id.tv_later)
        // The later button starts hidden and is shown only when a config exists with rnNoAuthBtn
        // equal to 0.
        tvLater.visibility = View.GONE
        //判断逻辑
        val bmsConfig: BmsConfig? = AdConfigManager.bmsConfig

        if (bmsConfig == null) {
            // 隐藏稍后按钮
            tvLater.visibility = View.GONE
        } else {
            // 根据配置显示或者隐藏稍后按钮
            if (bmsConfig.rnNoAuthBtn == 0) {
                tvLater.visibility = View.VISIBLE
            } else {
                tvLater.visibility = View.GONE
            }
        }
        // Even when the config allows it, the later button is hidden again once the flag stored
        // under this decoded key is true and the last usage duration has reached AUTH_INTERVAL_MS;
        // a null kv counts as false.
        val key: String = StringDecoder.decode("", "")
        val kv: MMKV? = MmkvStore.kv
        var isContinue: Boolean = kv?.decodeBool(key, false) ?: false
        if (isContinue && AppLifecycleObserver.lastUsageDuration >= AppLifecycleObserver.AUTH_INTERVAL_MS) {
            tvLater.visibility = View.GONE
        }

        // A user-action event with decoded labels and no extras is tracked once per onCreate,
        // after the button state is settled.
        EventTracker.track(EventType.userAction, StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)


    }

    override fun onDestroy() {
        // Runs before super.onDestroy so a loading dialog shown from a success branch can be
        // cleared as the screen goes away; whether it actually closes is decided by
        // LoadingDialogManager.
        LoadingDialogManager.dismissLoadingIfStale()
        super.onDestroy()
    }

    override fun onBackKeyPressed() {
        // 不做任何处理
    }

    /**
     * Accepts the verification: tracks it, writes two flags plus the name and ID number into
     * MmkvStore under decoded keys, shows a toast, checks minor status and closes. isRealSuccess
     * only affects the log line.
     */
    fun onVerifySuccess(isRealSuccess: Boolean, name: String, idCardNo: String) {
        AdLog.logInfo("实名验证成功, 是否线上：$isRealSuccess")
        EventTracker.track(EventType.userAction, StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
        MmkvStore.putBoolean(StringDecoder.decode("", ""), true)
        MmkvStore.putString(StringDecoder.decode("", ""), name)
        MmkvStore.putString(StringDecoder.decode("", ""), idCardNo)
        MmkvStore.putBoolean(StringDecoder.decode("", ""), false)
        Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()

        AppStartupHelper.checkMinorStatus()
        finish()
    }
}
