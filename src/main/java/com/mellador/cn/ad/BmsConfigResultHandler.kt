package com.mellador.cn.ad

import com.mellador.cn.common.bean.ApiResult
import com.mellador.cn.common.bean.BmsConfig
import com.mellador.cn.common.bean.BmsContentConfig

/**
 * Takes the BMS config the server sent (its `content` holds the content config), then lets the start flow go on;
 * without it the flow goes on with no BMS config.
 */
internal fun handleBmsConfigResult(result: ApiResult<BmsConfig>) {
    when (result) {
        is ApiResult.Success -> {
            val config = result.response.data
            AdConfigManager.bmsConfig = config
            AdConfigManager.bmsContentConfig = config?.content?.let {
                JsonHelper.gson.fromJson(it as? String ?: JsonHelper.toJson(it), BmsContentConfig::class.java)
            }
        }

        is ApiResult.Failure -> AdLog.logError(result.exception.message)
    }
    AdConfigManager.setConfigReadyFlag()
    AdConfigManager.tryInvokeCallback()
}
