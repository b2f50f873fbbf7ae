package com.mellador.cn.ad;

import android.os.IBinder;

/**
 * Reads a value from a bound service's binder.
 */
public interface AsyncResolver<T> {
    T resolve(IBinder binder) throws Exception;
}
