/*
 * Callback takes one outgoing web message, success or error, and returns nothing.
 */
package com.quarolor.android.safe.webview

typealias Callback = (message: OutgoingWebMessage) -> Unit
