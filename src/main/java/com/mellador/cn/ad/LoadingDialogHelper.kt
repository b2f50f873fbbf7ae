package com.mellador.cn.ad

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import java.lang.ref.WeakReference

object LoadingDialogHelper {
    fun showDialog(activity: Activity) {
        if (activity !is Activity) return
        val ctx = activity

        if (LoadingDialog2.showing) return
        if (ctx.isFinishing || ctx.isDestroyed) return

        // 创建并显示新对话框
        LoadingDialog2.contextRef = WeakReference(ctx)
        LoadingDialog2.currentDialog = LoadingDialog2(ctx, R.style.loading_dialog).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setContentView(R.layout.activity_net_error)

            window?.let { window ->
                val params = window.attributes.apply {
                    gravity = Gravity.CENTER
                    dimAmount = 0.5f
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
                window.attributes = params
            }
            findViewById<TextView>(R.id.tv_sure).setOnClickListener { onRetryClick(activity as Context,
                it
            ) }

            try {
                show()
                LoadingDialog2.showing = true
            } catch (e: Exception) {
                e.printStackTrace()
                // 统一异常处理：释放资源并重置状态
                dismissDialog()
            }
        }
    }

    fun dismissDialog() {
        if (!LoadingDialog2.showing || LoadingDialog2.currentDialog == null) return

        // 安全关闭对话框
        val context = LoadingDialog2.contextRef?.get()
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            LoadingDialog2.currentDialog?.let { LoadingDialog2.closeDialog(it) }
        } else {
            LoadingDialog2.currentDialog?.let { LoadingDialog2.closeDialog(it) }
        }

        // 重置状态
        LoadingDialog2.currentDialog = null
        LoadingDialog2.contextRef = null
        LoadingDialog2.showing = false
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
