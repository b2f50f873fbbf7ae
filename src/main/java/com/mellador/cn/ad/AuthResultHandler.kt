/*
 * Turns a verification response into UI: only a success whose data has res equal to 1 calls
 * onVerifySuccess with the entered name and ID number, while missing data, any other res or a
 * failed request logs a message and shows a short toast.
 */
package com.mellador.cn.ad

import android.widget.Toast
import com.mellador.cn.common.bean.ApiResult
import com.mellador.cn.common.bean.AuthInfo
import com.mellador.cn.common.view.AuthActivity

internal suspend fun handleAuthResult(
    result: ApiResult<AuthInfo>,
    activity: AuthActivity,
    name: String,
    idCardNo: String
) {
    LoadingDialogManager.dismissLoadingIfStale()
    when (result) {
        is ApiResult.Success -> {
            val auth = result.response.data
            // With null data, res is null and falls into the else branch.
            val res = auth?.res
            if (res == 1) {
                activity.onVerifySuccess(true, name, idCardNo)
            } else {
                AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
                Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            }
        }
        is ApiResult.Failure -> {
            AdLog.logDebug(AdLog.TAG, StringDecoder.decode("", ""))
            Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
        }
    }
}
