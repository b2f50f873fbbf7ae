package com.mellador.cn.ad

// Reloads the BMS config when the app comes back to the front, so the update check sees a newly published version
// (the start flow's callback is kept).
internal fun updateCheckLoader() {
    AdConfigManager.init(null)
}
