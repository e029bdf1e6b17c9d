/*
 * Holds one process-wide JSBridgeLogHandler that stays null until initialize is called; each later
 * call replaces it.
 */
package com.quarolor.android.safe.webview

/**
 * A class used for SafeWebView initialization.
 */
object WebViewInitializer {
    private var jsBridgeLogHandler: JSBridgeLogHandler? = null

    @JvmStatic
    fun initialize(jsBridgeLogHandler: JSBridgeLogHandler) {
        this.jsBridgeLogHandler = jsBridgeLogHandler
    }

    internal fun getJsBridgeLogHandler() = jsBridgeLogHandler
}
