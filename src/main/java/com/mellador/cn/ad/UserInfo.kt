package com.mellador.cn.ad

import android.util.Base64
import com.mellador.cn.common.bean.ApiResult
import com.mellador.cn.common.sdk.UuidListener
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user: the client id worked out on this device and the user id (uuid) the server's login gives for it.
 */
object UserInfo {
    @JvmStatic
    val instance: UserInfo
        get() = this

    /** The uuid of the last login; it is also the session's token. */
    private var userId: String = ""

    var clientId: String = ""
        private set

    fun getUserId(): String = userId

    fun getToken(): String = userId

    /** Starts the login (or hands back the uuid already had) and tells [callback] of it. */
    fun setUuidCallback(callback: UuidListener) {
        requestUuid(callback)
    }

    fun requestUuid(listener: UuidListener) {
        if (userId.isNotBlank()) {
            listener.onSuccess(userId, strategyName(userId))
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            ClientIdRetryLambda()()
            val context = AppUtils.getAppContext()
            val params = mutableMapOf<String?, Any?>(
                StringDecoder.decode("", "") to AppUtils.getAppName(context),
                StringDecoder.decode("", "") to AdConfigManager.getSdkConfig()?.um_channel,
                StringDecoder.decode("", "") to clientId
            )
            val result = try {
                ClientRequestLambda(params)()
            } catch (e: Exception) {
                ApiResult.Failure(e)
            }
            withContext(Dispatchers.Main) {
                val uuid = (result as? ApiResult.Success)?.response?.data?.uuid
                if (uuid.isNullOrBlank()) {
                    listener.onFail((result as? ApiResult.Failure)?.exception?.toString().orEmpty())
                } else {
                    userId = uuid
                    listener.onSuccess(uuid, strategyName(uuid))
                }
            }
        }
    }

    /** The strategy the BMS content config's weights assign to this user, if it has any. */
    private fun strategyName(uuid: String): String {
        val weights = AdConfigManager.bmsContentConfig?.sdk_strategy_weights
        return if (weights.isNullOrEmpty()) "" else WeightedPicker(weights).pick(uuid)
    }

    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun defaultClientId(): String = UUID.randomUUID().toString()

    /** Uses an id that is already kept (or the default one) as the client id. */
    fun cacheClientId(id: String) {
        clientId = id
    }

    /** Uses the device's id as the client id and keeps it for the next start. */
    fun saveClientId(id: String) {
        clientId = id
        MmkvStore.putString(StringDecoder.decode("", ""), id)
    }
}
