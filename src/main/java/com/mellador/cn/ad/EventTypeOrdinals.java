/*
 * Maps each EventType constant's ordinal to a fixed branch number from 1 to 5, and leaves 0 for
 * any constant not listed, so a switch can use stable numbers even if the enum's order changes.
 */
package com.mellador.cn.ad;

import com.mellador.cn.common.bean.EventType;

/**
 * EventType 到分支编号的映射
 */
public abstract class EventTypeOrdinals {

    public static final int[] ordinals;

    static {
        int[] values = new int[EventType.values().length];
        // Each lookup has its own try block, so a constant missing at run time raises
        // NoSuchFieldError, leaves its slot at 0 and does not stop the rest.
        try {
            values[EventType.userInfo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[EventType.userAction.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[EventType.adAction.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[EventType.inAppPay.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[EventType.userOption.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        ordinals = values;
    }
}
