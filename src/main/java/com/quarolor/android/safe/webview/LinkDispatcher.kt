package com.quarolor.android.safe.webview

import android.content.Context
import android.net.Uri

/**
 * A dispatcher for links found in the web pages. It is usually used for opening external links.
 */
interface LinkDispatcher {
    /**
     * Handle a specific [link]. Return `true` if the link was handled (opened) and loading should be
     * overridden (canceled).
     * For instance, when an external link for opening a browser is found, the link could be passed
     * to this method. When the browser has been successfully opened it should return `true`,
     * otherwise `false`.
     * To put the things into a perspective, the whole process is similar to what the `shouldOverrideUrlLoading`
     * method is supposed to do.
     *
     * @see android.webkit.WebViewClient.shouldOverrideUrlLoading
     */
    fun handle(link: Uri, context: Context): Boolean
}
