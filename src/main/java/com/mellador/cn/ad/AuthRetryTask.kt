package com.mellador.cn.ad

internal suspend fun retryAuth(adManagerBase: AdManagerBase) {
    val error = AdErrorFactory.fromCode(10000002)
    adManagerBase.showError(error.code, error.message)
}
