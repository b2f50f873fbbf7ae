/*
 * Handles the result of a user-id request. On success it reports registration, preloads ads,
 * stores the uuid, starts event tracking and records two events, then saves a formatted network
 * time and publishes the encoded user id as a user property. Failure only logs.
 */
package com.mellador.cn.ad

import com.mellador.cn.common.bean.EventType
import com.mellador.cn.common.sdk.UuidListener
import java.util.Date
import org.json.JSONObject

class UuidCallback : UuidListener {
    override fun onSuccess(uuid: String, oaid: String) {
        AdLog.logInfo("" + oaid)
        AdStartupHelper.reportRegisterEvent()
        AdStartupHelper.preloadAds()
        GameEventTracker.saveUuid(uuid)
        // Tracking is initialised before the two track calls below.
        EventTracker.init()
        EventTracker.track(
            EventType.userAction,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            null
        )
        EventTracker.track(
            EventType.userOption,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            null
        )

        MmkvStore.putString(
            StringDecoder.decode("", ""), DateFormatHelper.format(
                Date(NetworkTimeUtils.getCurrentTime()),
                StringDecoder.decode("", "")
            )
        )
        // The user id is read back from UserInfo, not taken from the uuid argument.
        val userProperties = JSONObject()
        userProperties.put(StringDecoder.decode("", ""), UserInfo.encode(UserInfo.getUserId()))
        GameEventTracker.putString(StringDecoder.decode("", ""), userProperties.toString())
    }

    override fun onFail(message: String) {
        AdLog.logDebug(
            AdLog.TAG,
            StringDecoder.decode("", "")
        )
    }
}
