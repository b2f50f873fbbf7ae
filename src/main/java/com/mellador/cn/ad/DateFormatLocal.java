/*
 * Gives each thread its own SimpleDateFormat, because one instance must not be shared between
 * threads. Each one is built in the default locale the first time that thread calls get.
 */
package com.mellador.cn.ad;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式化器
 */
public final class DateFormatLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    public SimpleDateFormat initialValue() {
        return new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
    }
}
