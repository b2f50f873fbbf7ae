/*
 * Clickable span for the privacy retain screen that opens the privacy URL from AdConfigManager in
 * the in-app browser.
 */
package com.mellador.cn.ad

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.mellador.cn.common.view.PrivacyRetainActivity

class RetainPrivacyPolicySpan(private val activity: PrivacyRetainActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val privacyUrl = AdConfigManager.getPrivacyUrl()
        BrowserLauncher.launch(activity, privacyUrl)

    }

    /**
     * super applies the link colour, and the underline is then forced on.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }

}
