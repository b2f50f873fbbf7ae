/*
 * Fails the waiting show with the load-timeout error built by AdErrorFactory.
 */
package com.mellador.cn.ad

internal suspend fun failOnLoadTimeout(adManagerBase: AdManagerBase) {
    val error = AdErrorFactory.create(10000002)
    adManagerBase.showError(error.code, error.message)
}
