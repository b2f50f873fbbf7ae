/*
 * The companion holds app-wide dialog state: the current dialog, a weak reference to its activity,
 * and a showing flag the helper uses to avoid stacking dialogs.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.app.Dialog
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The net-error dialog (layout activity_net_error), shown and dismissed by NetErrorDialogHelper.
 */
class NetErrorDialog(context: Activity, themeResId: Int) : Dialog(context, themeResId) {

    companion object {
        var currentDialog: NetErrorDialog? = null
        var contextRef: WeakReference<Context>? = null
        var showing: Boolean = false

        // 仅在正在显示时关闭，并吞掉关闭时的异常
        fun closeDialog(dialog: NetErrorDialog) {
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
