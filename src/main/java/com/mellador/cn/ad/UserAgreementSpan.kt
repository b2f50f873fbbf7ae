/*
 * A clickable text span for a PrivacyActivity that opens AdConfigManager's terms URL through
 * BrowserLauncher, and is drawn underlined on top of the default link style.
 */
package com.mellador.cn.ad

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.mellador.cn.common.view.PrivacyActivity

class UserAgreementSpan(private val activity: PrivacyActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
         BrowserLauncher.launch(activity, AdConfigManager.getTermUrl())
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
