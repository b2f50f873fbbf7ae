package com.mellador.cn.ad;

/**
 * Failure of a device-id service lookup.
 */
public class AdException extends RuntimeException {
    public AdException(String message) {
        super(message);
    }
}
