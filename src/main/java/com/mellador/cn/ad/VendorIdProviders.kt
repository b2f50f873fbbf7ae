package com.mellador.cn.ad

import android.content.Context
import android.content.Intent
import wonder.repeackage.com.bun.lib.MsaIdInterface

/**
 * The vendor id providers that AppStartupHelper.startup() picks by manufacturer, brand and system properties.
 * Each is available only when its vendor's id service is installed; it binds that service and reads the OAID
 * from it through the MSA interface.
 */
abstract class VendorServiceIdProvider(val context: Context?) : AdIdProvider {
    override fun isAvailable(): Boolean {
        val context = context ?: return false
        return try {
            context.packageManager.getPackageInfo(StringDecoder.decode("", ""), 0) != null
        } catch (e: Exception) {
            ErrorLog.log(e)
            false
        }
    }

    override fun loadDeviceId() {
        val context = context ?: return
        val intent = Intent(StringDecoder.decode("", ""))
        intent.setPackage(StringDecoder.decode("", ""))
        ServiceBinder.bind(context, intent) { binder ->
            val service = MsaIdInterface.Stub.asInterface(binder) ?: throw AdException(StringDecoder.decode("", ""))
            if (!service.isSupported) {
                throw AdException(StringDecoder.decode("", ""))
            }
            service.oaid
        }
    }
}

class VendorIdProvider1(context: Context?) : VendorServiceIdProvider(context)

class VendorIdProvider2(context: Context?) : VendorServiceIdProvider(context)

class VendorIdProvider3(context: Context?) : VendorServiceIdProvider(context)

class VendorIdProvider4(context: Context?) : VendorServiceIdProvider(context)

class VendorIdProvider5(context: Context?) : VendorServiceIdProvider(context)

class OaidProvider3(context: Context?) : VendorServiceIdProvider(context)
