package com.mellador.cn.ad

/**
 * The generic provider tried when no vendor provider is available: the open device identifier service.
 */
typealias DefaultIdProvider = OpenDeviceIdProvider
