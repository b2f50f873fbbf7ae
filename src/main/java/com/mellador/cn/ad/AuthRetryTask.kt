package com.mellador.cn.ad

internal suspend fun retryAuth(adManagerBase: AdManagerBase) {
    val error = AdConfigFactory.create(10000002)
    adManagerBase.showError(error.code, error.message)
}
