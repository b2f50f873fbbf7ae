/*
 * When a network becomes available, the restore steps run only if NetworkMonitor's state changes
 * from false to true. They post true, notify NetworkMonitor, re-initialise AdConfigManager, and
 * request a UUID when the token is blank. onLost hands off to NetworkMonitor.isNetworkAvailable.
 */
package com.mellador.cn.ad

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        AdLog.logInfo("$network")
        if (!NetworkMonitor.getNetworkState().value!!) {
            NetworkMonitor.getNetworkState().postValue(true)
            NetworkMonitor.onNetworkRestored()
            AdConfigManager.init { true }
            if(UserInfo.getToken().isBlank()){
                UserInfo.requestUuid(UuidResultListener())
            }
        }
    }
    override fun onLost(network: Network) {
        NetworkMonitor.isNetworkAvailable()
    }
}
