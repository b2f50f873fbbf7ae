/*
 * Shows one full-screen, non-cancelable loading dialog over an Activity and tears it down, keeping
 * all state in LoadingDialog's companion fields. showLoading sets activityRef, builds and shows
 * the dialog, marks showing and stores instance. It also starts a main-thread job that reveals the
 * close button after 5000 ms. dismissLoadingIfStale is also the close button's handler. It
 * dismisses the stored dialog and clears all four fields, whatever state the Activity is in.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LoadingDialogManager {

    /**
     * Nothing happens unless showing is true and instance is non-null. All three branches end with
     * the same reset; only the last one also cancels delayJob before dismissing.
     */
    fun dismissLoadingIfStale() {
        if (LoadingDialog.showing && LoadingDialog.instance != null) {
            val activity = LoadingDialog.activityRef?.get() as? Activity
            if (activity == null) {
                LoadingDialog.instance?.let { LoadingDialog.dismissSafely(it) }
                LoadingDialog.instance = null
                LoadingDialog.activityRef = null
                LoadingDialog.showing = false
                return
            }

            if (activity.isFinishing || activity.isDestroyed) {
                LoadingDialog.instance?.let { LoadingDialog.dismissSafely(it) }
                LoadingDialog.instance = null
                LoadingDialog.activityRef = null
                LoadingDialog.showing = false
                return
            }

            LoadingDialog.delayJob?.cancel()
            LoadingDialog.instance?.let { LoadingDialog.dismissSafely(it) }
            LoadingDialog.instance = null
            LoadingDialog.activityRef = null
            LoadingDialog.showing = false
        }
    }

    fun showLoading(context: Activity) {
        // 判断是否正在显示
        if (LoadingDialog.showing) return

        // 检查 Activity 是否有效
        if (context.isFinishing || context.isDestroyed) return

        // 创建 Dialog
            LoadingDialog.activityRef = WeakReference(context)

            val loadingDialog = LoadingDialog(context, R.style.loading_dialog)
            loadingDialog.setCanceledOnTouchOutside(false)
            loadingDialog.setCancelable(false)
            loadingDialog.setContentView(R.layout.wsdk_loading_dialog)

            // 设置窗口属性
            val window: Window? = loadingDialog.window
            window?.let {
                val lp = it.attributes
                lp.gravity = Gravity.CENTER
                lp.dimAmount = 0.5f
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes = lp
            }

            // 设置关闭按钮
            val ivClose: ImageView = loadingDialog.findViewById(R.id.iv_close)
            ivClose.visibility = View.GONE
            ivClose.setOnClickListener { dismissLoadingIfStale() }

            // 延迟 5 秒后显示关闭按钮
            LoadingDialog.delayJob =
                CoroutineScope(Dispatchers.Main).launch {
                    delay(5000)
                    LoadingDialog.instance?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
                }

            // 显示 Dialog
            try {
                loadingDialog.show()
                LoadingDialog.showing = true
            } catch (e: Exception) {
                e.printStackTrace()
                dismissLoadingIfStale()
                LoadingDialog.delayJob?.cancel()
                return
            }

            // 保存实例
            LoadingDialog.instance = loadingDialog

    }

}
