package com.quarolor.android.safe.webview

import android.webkit.WebResourceRequest

/**
 * onWebViewPrepared receives the wrapping WebView, while the page and URL callbacks receive the
 * platform android.webkit.WebView.
 */
interface OnSafeWebViewListener {
    fun onWebViewPrepared(webView: WebView<*>)
    fun onPageStarted(webView: android.webkit.WebView)

    fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: WebResourceRequest): Boolean

    /**
     * Sent when the back navigation has changed.
     */
    fun canGoBack(canGoBack: Boolean)

    /**
     * Sent when the back button is tapped in the navbar.
     */
    fun onNavigateBack()
}
