package com.mellador.cn.ad;

import com.mellador.cn.common.view.BaseActivity;

/**
 * Activity 持有者
 */
public final class ActivityHolder {

    public final BaseActivity activity;

    public ActivityHolder(BaseActivity activity) {
        this.activity = activity;
    }
}
