/*
 * Holds a BaseActivity in a final field, next to a static weak reference that starts out empty, so
 * an activity stored there can still be garbage collected.
 */
package com.mellador.cn.ad;

import com.mellador.cn.common.view.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Activity 持有者
 */
public final class ActivityHolder {

    public static WeakReference<BaseActivity> ref = new WeakReference<>(null);

    public final BaseActivity activity;

    public ActivityHolder(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }
}
