/*
 * Tracks internet connectivity in a LiveData that starts as true. registerNetwork seeds it from
 * the active network's capabilities and registers networkCallback once, guarded by the registered
 * flag; unregisterNetwork removes the callback. isNetworkAvailable checks the active network and
 * posts the result. When offline it shows the network-error dialog on each held activity except
 * SplashActivity, and onNetworkRestored dismisses that dialog.
 */
package com.mellador.cn.ad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import com.mellador.cn.common.view.SplashActivity
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

object NetworkMonitor {
    /**
     * Because it starts at true, observers read connected until a check posts a value.
     */
    private val networkState = MutableLiveData<Boolean?>().apply { value = true }
    /**
     * A copy-on-write set lets the forEach in isNetworkAvailable run over a snapshot while holders
     * are added or removed.
     */
    val activities = CopyOnWriteArraySet<ActivityHolder>()
    /**
     * Set only after registerNetworkCallback returns, so a registration that throws leaves it
     * false and a later call may try again.
     */
    val registered = AtomicBoolean(false)
    private val networkCallback = NetworkStateCallback()

    fun getNetworkState() = networkState
    fun registerNetwork(context: Context) {
        if (registered.get()) return

        try {
            val cm = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager

            // 初始状态检查
            val activeNetwork = cm.activeNetwork
            val capabilities = if (activeNetwork != null)
                cm.getNetworkCapabilities(activeNetwork) else null
            // No active network, or no capabilities for it, counts as disconnected.
            val isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            // postValue allows calls from any thread; observers get the value later on the main
            // thread.
            networkState.postValue(isConnected)

            // 注册网络回调
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .build()

            // The request matches networks with internet capability over Wi-Fi, cellular, Ethernet
            // or VPN.
            cm.registerNetworkCallback(request, networkCallback)
            registered.set(true)
        } catch (e: Exception) {
            AdLog.logInfo("Error registering network callback: ${e.message}")
        }
    }

    fun unregisterNetwork(context: Context) {
        if (!registered.get()) return

        try {
            val cm = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager

            cm.unregisterNetworkCallback(networkCallback)

            registered.set(false)
        } catch (e: Exception) {
            AdLog.logInfo("Error unregistering network callback: ${e.message}")
        }
    }

    fun isNetworkAvailable(): Boolean {
        val cm = AppUtils.getAppContext()
            .getSystemService(StringDecoder.decode("", "")) as ConnectivityManager

        // 检查网络连接状态
        val networkInfo = cm.activeNetworkInfo
        // Reports true only when the active network info is both connected and available.
        if (networkInfo != null && networkInfo.isConnected) {
            // 获取当前活动的网络信息
            val networkInfo = (AppUtils.getAppContext()
                .getSystemService(StringDecoder.decode("", "")) as ConnectivityManager).activeNetworkInfo
            if (networkInfo != null && networkInfo.isAvailable) {
                AdLog.logDebug(AdLog.TAG, StringDecoder.decode(
            "",
            ""))
                networkState.postValue(true)
                return true
            }
        }

        // 网络不可用时的处理
        AdLog.logDebug(AdLog.TAG, StringDecoder.decode(
            "",
            ""))
        networkState.postValue(false)

        activities.forEach {
            val activity = it.getActivity()
            if (activity is SplashActivity) {
                // return@forEach skips just this holder, so the splash screen gets no dialog while
                // the loop goes on.
                return@forEach
            }
            NetErrorDialogHelper.showDialog(activity)
        }
        return false
    }

    fun onNetworkRestored() {
        NetErrorDialogHelper.dismissDialog()
        for (it in activities) {
        }
    }
}
