/*
 * Each time a WebView page finishes loading, asks LoadingDialogManager to dismiss the loading
 * dialog if it is stale.
 */
package com.mellador.cn.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageFinishedClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialogManager.INSTANCE.dismissLoadingIfStale();
    }
}
