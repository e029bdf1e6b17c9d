package com.quarolor.android.safe.webview

/**
 * A message which is intended to be sent to Web by Bridge.
 */
sealed class OutgoingWebMessage(val incomingMessage: IncomingWebMessage?) {

    /**
     * Necessary parameters for a successful operation, usually represents a result.
     */
    data class Success(
        val body: Map<String, Any>,
        val originalMessage: IncomingWebMessage
    ) : OutgoingWebMessage(originalMessage)

    /**
     * An error happened during the operation.
     */
    data class Error(
        val error: String,
        val originalMessage: IncomingWebMessage? = null
    ) : OutgoingWebMessage(originalMessage)
}
