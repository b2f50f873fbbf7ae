/*
 * Contract for a device-ID source: check availability, then load the ID.
 */
package com.mellador.cn.ad;

public interface AdIdProvider {
    boolean isAvailable();

    void loadDeviceId();
}
