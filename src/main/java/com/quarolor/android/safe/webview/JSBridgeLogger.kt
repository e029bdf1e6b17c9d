/*
 * Logs bridge requests from JavaScript and the replies or errors sent back, with optional page URL
 * and correlation ID.
 */
package com.quarolor.android.safe.webview

interface JSBridgeLogger {
    fun logIncomingMessage(request: IncomingWebMessage,
                           url: String?,
                           correlationID: String?)

    fun logOutgoingMessage(message: OutgoingWebMessage,
                           url: String?,
                           correlationID: String?)
}
