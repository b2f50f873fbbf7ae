// Stand-in for the BDConvert attribution SDK's event reporter (com.bytedance.ads.convert.event.ConvertReportHelper):
// keeps each register event it is handed.
package com.bytedance.ads.convert.event

object ConvertReportHelper {
    val registerEvents = mutableListOf<Pair<String, Boolean>>()

    @JvmStatic
    fun onEventRegister(method: String, success: Boolean) {
        registerEvents.add(method to success)
    }
}
