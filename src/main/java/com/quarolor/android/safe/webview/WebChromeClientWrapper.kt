/*
 * Wraps an optional delegate WebChromeClient so the owner always sees page titles while another
 * client can still be plugged in at any time. Each override forwards to wrappedClient when it is
 * set and to the base WebChromeClient otherwise. onReceivedTitle also reports each title to
 * titleCallback before forwarding. wrappedClient is read on every callback, so replacing or
 * clearing it applies to the next event.
 */
package com.quarolor.android.safe.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebChromeClientWrapper(
    val titleCallback: (title: String?) -> Unit
) : WebChromeClient() {

    /**
     * Null means the base WebChromeClient handles every callback; it can be reassigned at any time
     * without reinstalling this wrapper.
     */
    var wrappedClient: WebChromeClient? = null

    /**
     * For nullable results the elvis also falls back when the delegate itself returns null, so a
     * delegate that returns no poster still yields the base class's poster; super is reached in
     * two cases here, not one.
     */
    override fun getDefaultVideoPoster(): Bitmap? =
        wrappedClient?.defaultVideoPoster ?: super.getDefaultVideoPoster()

    override fun getVideoLoadingProgressView(): View? =
        wrappedClient?.videoLoadingProgressView ?: super.getVideoLoadingProgressView()

    /**
     * For Unit-returning callbacks the safe call yields Unit whenever wrappedClient is set, so the
     * elvis reaches super only when there is no delegate; the other Unit overrides here behave the
     * same way.
     */
    override fun getVisitedHistory(callback: ValueCallback<Array<String>?>?) =
        wrappedClient?.getVisitedHistory(callback) ?: super.getVisitedHistory(callback)

    override fun onCloseWindow(window: WebView?) =
        wrappedClient?.onCloseWindow(window) ?: super.onCloseWindow(window)

    /**
     * Boolean results are never null, so with a delegate present its true or false is returned as
     * is, and super runs only without a delegate; the same holds for the other Boolean overrides
     * here.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean =
        wrappedClient?.onConsoleMessage(consoleMessage) ?: super.onConsoleMessage(consoleMessage)

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean = wrappedClient?.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        ?: super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)

    override fun onGeolocationPermissionsHidePrompt() = wrappedClient?.onGeolocationPermissionsHidePrompt()
        ?: super.onGeolocationPermissionsHidePrompt()

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) =
        wrappedClient?.onGeolocationPermissionsShowPrompt(origin, callback)
            ?: super.onGeolocationPermissionsShowPrompt(origin, callback)

    override fun onHideCustomView() =
        wrappedClient?.onHideCustomView() ?: super.onHideCustomView()

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        wrappedClient?.onJsAlert(view, url, message, result) ?: super.onJsAlert(view, url, message, result)

    override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        wrappedClient?.onJsBeforeUnload(view, url, message, result) ?: super.onJsBeforeUnload(view, url, message, result)

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        wrappedClient?.onJsConfirm(view, url, message, result) ?: super.onJsConfirm(view, url, message, result)

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean = wrappedClient?.onJsPrompt(view, url, message, defaultValue, result)
        ?: super.onJsPrompt(view, url, message, defaultValue, result)

    override fun onPermissionRequest(request: PermissionRequest?) =
        wrappedClient?.onPermissionRequest(request) ?: super.onPermissionRequest(request)

    override fun onPermissionRequestCanceled(request: PermissionRequest?) =
        wrappedClient?.onPermissionRequestCanceled(request) ?: super.onPermissionRequestCanceled(request)

    override fun onProgressChanged(view: WebView?, newProgress: Int) =
        wrappedClient?.onProgressChanged(view, newProgress) ?: super.onProgressChanged(view, newProgress)

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) =
        wrappedClient?.onReceivedIcon(view, icon) ?: super.onReceivedIcon(view, icon)

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // Runs before forwarding and whether or not a delegate exists, so the owner sees every
        // title even when a delegate handles this callback; the title may be null.
        titleCallback(title)
        wrappedClient?.onReceivedTitle(view, title) ?: super.onReceivedTitle(view, title)
    }

    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) =
        wrappedClient?.onReceivedTouchIconUrl(view, url, precomposed)
            ?: super.onReceivedTouchIconUrl(view, url, precomposed)

    override fun onRequestFocus(view: WebView?) =
        wrappedClient?.onRequestFocus(view) ?: super.onRequestFocus(view)

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) =
        wrappedClient?.onShowCustomView(view, callback) ?: super.onShowCustomView(view, callback)

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean = wrappedClient?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)

    /**
     * The deprecated overload is forwarded the same way, so a delegate that still implements it
     * keeps receiving calls.
     */
    @Deprecated("Deprecated in Java")
    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) =
        wrappedClient?.onShowCustomView(view, requestedOrientation, callback)
            ?: super.onShowCustomView(view, requestedOrientation, callback)

}
