/*
 * Lets layouts apply a WebViewConfiguration to a WebView through the webview_configuration
 * attribute. The configuration's operation type T must match the view's.
 */
package com.quarolor.android.safe.databinding.webview

import androidx.databinding.BindingAdapter

import com.quarolor.android.safe.webview.NamedWebOperation
import com.quarolor.android.safe.webview.WebView
import com.quarolor.android.safe.webview.WebViewConfiguration

/**
 * BindingAdapter for [WebView]. Associates xml tags with View methods.
 */
object WebViewBindingAdapter {

    @BindingAdapter("webview_configuration")
    @JvmStatic
    fun <T : NamedWebOperation> WebView<T>.setConfiguration(
        value: WebViewConfiguration<T>?,
    ) {
        // A null binding value skips configure and leaves the view as it was.
        value?.let { configure(it) }
    }
}
