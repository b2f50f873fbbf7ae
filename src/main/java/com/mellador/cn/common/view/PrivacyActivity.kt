/*
 * Privacy consent screen. Its text carries clickable spans for the privacy policy and the user
 * agreement. Agreeing runs the shared onAgree path, and declining hands over to
 * PrivacyRetainActivity. PrivacyRetainActivity calls onAgree too, so both screens store consent
 * and start the app in the same way.
 */
package com.mellador.cn.common.view

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.mellador.cn.ad.AdConfigManager
import com.mellador.cn.ad.AppStartupHelper
import com.mellador.cn.ad.MmkvStore
import com.mellador.cn.ad.PrivacyPolicySpan
import com.mellador.cn.ad.R
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.ad.UserAgreementSpan
import com.mellador.cn.ad.launchAuthCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrivacyActivity : BaseActivity() {
    companion object {
        // Consent given: record it, then go on to the auth/minor checks, the SDK startup and the game activity.
        fun onAgree(activity: BaseActivity) {
            // Saved before the startup steps below run, so the consent is already in MMKV when
            // they do.
            MmkvStore.putBoolean(StringDecoder.decode("", ""), true)
            AdConfigManager.setPrivacyAgreed()
            AppStartupHelper.startup()
            // The auth coroutine is launched on Main and not awaited, so the target activity
            // starts while it is still running.
            CoroutineScope(Dispatchers.Main).launch { launchAuthCoroutine() }
            AppStartupHelper.launchTargetActivity()
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        findViewById<TextView>(R.id.tv_content).apply {
            text = SpannableStringBuilder(StringDecoder.decode("", ""))
                .append(getString(R.string.wsdk_privacy_policy), PrivacyPolicySpan(this@PrivacyActivity), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(" ")
                .append(getString(R.string.wsdk_user_agreement), UserAgreementSpan(this@PrivacyActivity), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod lets the TextView pass taps on to the clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener { onAgree(this) }
        findViewById<TextView>(R.id.tv_later).setOnClickListener {
            // This screen finishes, so back from the retain screen does not come back here.
            startActivity(Intent(this, PrivacyRetainActivity::class.java))
            finish()
        }
    }
}
