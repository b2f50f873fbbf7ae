/*
 * Converts between dp and pixels using the activity's display density, rounding to the nearest
 * integer. It also reads the screen size and detaches views from their parents.
 */
package com.mellador.cn.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object ScreenUtils {

    fun dpToPx(activity: Activity, dp: Float): Int {
        val density = activity.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds the result; for example, 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dp * density + 0.5f).toInt()
    }

    fun pxToDp(activity: Activity, px: Float): Int {
        val density = activity.resources.displayMetrics.density
            .takeIf { it > 0f } ?: 1f
        return (px / density + 0.5f).toInt()
    }

    fun getScreenHeight(activity: Activity): Int {
        return activity.applicationContext.resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(activity: Activity): Int {
        return activity.applicationContext.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
