/*
 * Android WebView subclass that adds a JavaScript bridge driven by a WebViewConfiguration and
 * keeps its own client wrappers permanently installed. Until configure runs, no bridge is added
 * and sendMessage drops messages. Clients set by callers are stored inside the wrappers, which
 * report URL or title changes to the configuration's titleCallback depending on its pageTitle
 * mode. Every load adds an accept-language header taken from the current locale.
 */
package com.quarolor.android.safe.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.core.os.ConfigurationCompat
import org.json.JSONObject
import java.util.Locale

@Suppress("unused")
class WebView<T : NamedWebOperation> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : android.webkit.WebView(context, attrs, defStyleAttr, defStyleRes), WebOperationOutgoingCallback {

    private var configuration: WebViewConfiguration<T>? = null

    /**
     * Created on first use; if a URL change reaches it before configure, it is built with a null
     * configuration, which is why configure also calls setConfiguration.
     */
    private val javascriptInterface = lazy {
        WebViewJavascriptInterface(
            outgoingCallback = this,
            configuration = configuration,
            jsBridgeLogger = JSBridgeLoggerImpl(WebViewInitializer.jsBridgeLogHandler)
        )
    }

    private val webClient = lazy {
        WebViewClientWrapper {
            // Every URL change reaches the bridge first; the title is reported only in CURRENT_URL
            // mode.
            javascriptInterface.value.setCurrentUrl(it)
            if (configuration?.pageTitle == PageTitle.CURRENT_URL) {
                configuration?.titleCallback?.invoke(it)
            }
        }
    }

    private val webChromeClient = lazy {
        WebChromeClientWrapper {
            if (configuration?.pageTitle == PageTitle.CURRENT_WEB_PAGE) {
                configuration?.titleCallback?.invoke(it)
            }
        }
    }

    init {
        // The super calls install the wrappers themselves, because this class's own overrides only
        // store the given client inside them.
        super.setWebViewClient(webClient.value)
        super.setWebChromeClient(webChromeClient.value)
    }

    private fun getHeaders(): Map<String, String> {
        // First locale of the view's resources configuration, or the JVM default if that list is
        // empty.
        val locale = ConfigurationCompat.getLocales(resources.configuration)[0]
            ?: Locale.getDefault()
        return mapOf(
            "accept-language" to locale.toLanguageTag()
        )
    }

    fun configure(configuration: WebViewConfiguration<T>) {
        this.configuration = configuration
        javascriptInterface.value.setConfiguration(configuration)
        settings.userAgentString += " ${configuration.applicationNameForUserAgent}"
        addJavascriptInterface(javascriptInterface.value, configuration.interfaceName)
    }

    override fun loadUrl(url: String) {
        super.loadUrl(url, getHeaders())
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        // Map plus lets the right side win: a caller's "accept-language" to "fr" is replaced by
        // the locale tag, while a differently cased key such as "Accept-Language" stays alongside
        // it.
        super.loadUrl(url, additionalHttpHeaders + getHeaders())
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isFocusable = true
        isFocusableInTouchMode = true
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The interface is added only in configure, so a view attached again afterwards has no
        // bridge until configure runs again.
        configuration?.let { removeJavascriptInterface(it.interfaceName) }
    }

    override fun sendMessage(message: OutgoingWebMessage) {
        configuration?.let {
            // WebView must be driven from the UI thread and sendMessage may be called from
            // elsewhere, so the script is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                // quote turns the JSON text into a JavaScript string literal, so onMessage
                // receives a string, e.g. {"a":1} arrives as "{\"a\":1}", and the page must parse
                // it.
                evaluateJavascript("${it.interfaceName}.onMessage(${JSONObject.quote(message.toJsonObject().toString())})") { result ->
                    // The script's result is ignored
                }
            }
        }
    }

    override fun setWebViewClient(client: WebViewClient) {
        // The new client becomes the wrapper's delegate instead of replacing the wrapper, so URL
        // reporting keeps working.
        webClient.value.wrappedClient = client
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        // Passing null clears the delegate and restores the base WebChromeClient behavior.
        webChromeClient.value.wrappedClient = client
    }
}
