/*
 * Holds the shared state for the single loading dialog in a companion object that
 * LoadingDialogManager reads and resets. Dismissing the dialog also cancels the pending coroutine
 * job, so its delayed view update no longer runs.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.app.Dialog
import android.content.Context
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job

class LoadingDialog(context: Activity, themeResId: Int) : Dialog(context, themeResId) {

    companion object {
         var instance: LoadingDialog? = null                       // Dialog 实例
         // 不能直接指向 Activity
         var activityRef: WeakReference<Context>? = null
         var showing: Boolean = false                             // 是否正在加载
         var delayJob: Job? = null                                  // 延迟显示关闭按钮的 Job

         // 仅在正在显示时关闭，并吞掉关闭时的异常
         fun dismissSafely(dialog: LoadingDialog) {
             try {
                 if (dialog.isShowing) {
                     dialog.dismiss()
                 }
             } catch (e: Exception) {
                 e.printStackTrace()
             }
         }
    }

    override fun dismiss() {
        // The job is cancelled before the window goes away, so a job still in its delay never
        // reaches this dialog's views.
        delayJob?.cancel()
        super.dismiss()
    }
}
