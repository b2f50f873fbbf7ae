package com.mellador.cn.ad

/**
 * Last in the chain: the device info works the id out itself (widevine, Android id, cached or new id).
 */
class FallbackIdProvider : AdIdProvider {
    override fun isAvailable(): Boolean = true

    override fun loadDeviceId() {
        DeviceInfoHolder.instance.loadDeviceId()
    }
}
