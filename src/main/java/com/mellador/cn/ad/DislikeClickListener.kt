/*
 * Click listener for a feed ad's dislike view; with a null dialog, clicks do nothing.
 */
package com.mellador.cn.ad

import android.view.View
import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * 点击不喜欢按钮时弹出广告的不喜欢对话框
 */
class DislikeClickListener(private val dislikeDialog: TTAdDislike?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dislikeDialog?.showDislikeDialog()
    }
}
