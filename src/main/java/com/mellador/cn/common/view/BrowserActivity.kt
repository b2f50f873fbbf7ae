/*
 * Loads the URL from the url extra into a WebView that uses PageFinishedClient, showing the
 * loading dialog first. Back moves through the WebView's history and closes the screen only when
 * there is no page left to go back to.
 */
package com.mellador.cn.common.view

import android.os.Bundle
import android.webkit.WebView
import com.mellador.cn.ad.LoadingDialogManager
import com.mellador.cn.ad.PageFinishedClient
import com.mellador.cn.ad.R

class BrowserActivity : BaseActivity() {
    companion object {
        const val EXTRA_URL = "url"
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        webView = findViewById(R.id.web_view)
        webView.webViewClient = PageFinishedClient()
        LoadingDialogManager.showLoading(this)
        // A missing extra is loaded as an empty string rather than null.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onBackKeyPressed() {
        if (webView.canGoBack()) webView.goBack() else finish()
    }
}
