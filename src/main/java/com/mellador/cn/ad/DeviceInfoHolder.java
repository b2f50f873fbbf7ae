/*
 * Holds the single shared DeviceInfoProvider, created when this class is first initialized.
 */
package com.mellador.cn.ad;

/**
 * 设备信息持有者
 */
public abstract class DeviceInfoHolder {

    public static final DeviceInfoProvider instance = new DeviceInfoProvider();
}
