/*
 * A second consent prompt, reached when the user declines on PrivacyActivity. It builds the same
 * text with the Retain span variants. Agreeing goes through PrivacyActivity.onAgree, and declining
 * a second time exits the app.
 */
package com.mellador.cn.common.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.mellador.cn.ad.AppUtils
import com.mellador.cn.ad.RetainPrivacyPolicySpan
import com.mellador.cn.ad.R
import com.mellador.cn.ad.StringDecoder
import com.mellador.cn.ad.RetainUserAgreementSpan

class PrivacyRetainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_retain)
        findViewById<TextView>(R.id.tv_content).apply {
            text = SpannableStringBuilder(StringDecoder.decode("", ""))
                .append(getString(R.string.wsdk_privacy_policy), RetainPrivacyPolicySpan(this@PrivacyRetainActivity), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(" ")
                .append(getString(R.string.wsdk_user_agreement), RetainUserAgreementSpan(this@PrivacyRetainActivity), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Passing this screen lets onAgree finish it after the target activity is launched.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener { PrivacyActivity.onAgree(this) }
        // No further prompt follows, so a second refusal ends the app instead of going on without
        // consent.
        findViewById<TextView>(R.id.tv_later).setOnClickListener { AppUtils.exitApp() }
    }
}
