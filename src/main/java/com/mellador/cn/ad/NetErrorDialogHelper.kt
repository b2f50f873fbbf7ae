/*
 * Shows at most one full-screen, non-cancellable net-error dialog and tears it down, keeping its
 * state in NetErrorDialog's companion. showDialog does nothing if a dialog is already showing or
 * the activity is finishing or destroyed. It marks the dialog as showing only after show()
 * succeeds. The retry button checks the network: if it is back, dismissDialog closes the dialog
 * and clears all three fields; if not, a short toast appears and the dialog stays up.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import java.lang.ref.WeakReference

object NetErrorDialogHelper {
    fun showDialog(activity: Activity) {
        // This guard prevents a second dialog from opening while one is marked as showing.
        if (NetErrorDialog.showing) return
        if (activity.isFinishing || activity.isDestroyed) return

        // 创建并显示新对话框
        NetErrorDialog.contextRef = WeakReference(activity)
        NetErrorDialog.currentDialog = NetErrorDialog(activity, R.style.loading_dialog).apply {
            setCanceledOnTouchOutside(false)
            // Neither back nor an outside touch closes the dialog; only a successful retry does.
            setCancelable(false)
            setContentView(R.layout.activity_net_error)

            // Fills the whole window and dims what lies behind it by half.
            window?.let { window ->
                val params = window.attributes.apply {
                    gravity = Gravity.CENTER
                    dimAmount = 0.5f
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
                window.attributes = params
            }
            findViewById<TextView>(R.id.tv_sure).setOnClickListener { onRetryClick(activity,
                it
            ) }

            try {
                show()
                // Set only after a successful show, so a failed show leaves the flag false.
                NetErrorDialog.showing = true
            } catch (e: Exception) {
                e.printStackTrace()
                // 统一异常处理：释放资源并重置状态
                dismissDialog()
            }
        }
    }

    fun dismissDialog() {
        if (!NetErrorDialog.showing || NetErrorDialog.currentDialog == null) return

        // 安全关闭对话框
        val context = NetErrorDialog.contextRef?.get()
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            NetErrorDialog.currentDialog?.let { NetErrorDialog.closeDialog(it) }
        } else {
            NetErrorDialog.currentDialog?.let { NetErrorDialog.closeDialog(it) }
        }

        // 重置状态
        NetErrorDialog.currentDialog = null
        NetErrorDialog.contextRef = null
        NetErrorDialog.showing = false
    }

    private fun onRetryClick(context: Context, view: View) {
        // 检查网络连接
        if (NetworkMonitor.isNetworkAvailable()) {
            dismissDialog()
        } else {
            Toast.makeText(context,  StringDecoder.decode(
            "",
            ""), Toast.LENGTH_SHORT).show()
        }
    }
}
