/*
 * Sends each system back press to the held activity's goBack.
 */
package com.mellador.cn.ad;

import androidx.activity.OnBackPressedCallback;

import com.mellador.cn.common.view.BaseActivity;

public final class BackPressHandler extends OnBackPressedCallback {

    public final BaseActivity activity;

    public BackPressHandler(BaseActivity activity) {
        // Passing true registers the callback as enabled, so it takes back presses as soon as it
        // is added to a dispatcher.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.goBack();
    }
}
