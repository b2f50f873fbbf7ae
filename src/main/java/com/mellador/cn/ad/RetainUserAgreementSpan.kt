/*
 * Clickable span for the privacy retain screen that opens the user agreement URL from
 * AdConfigManager in the in-app browser.
 */
package com.mellador.cn.ad

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.mellador.cn.common.view.PrivacyRetainActivity

class RetainUserAgreementSpan(private val activity: PrivacyRetainActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val termUrl = AdConfigManager.getTermUrl()
        BrowserLauncher.launch(activity, termUrl)
    }

    /**
     * super applies the link colour, and the underline is then forced on.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }


}
