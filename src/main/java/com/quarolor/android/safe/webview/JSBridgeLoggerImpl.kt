/*
 * Turns bridge requests and replies into JSBridgeMessageInfo records and passes them to an
 * optional handler; with no handler, both log methods do nothing. Incoming requests become
 * webToBridgeRequest entries with no result or error. For outgoing messages, the type, result and
 * error text come from whether the message is a Success or an Error. Navigate operations get a
 * target/url summary in both directions.
 */
package com.quarolor.android.safe.webview

internal class JSBridgeLoggerImpl(private val handler: JSBridgeLogHandler?) : JSBridgeLogger {

    override fun logIncomingMessage(request: IncomingWebMessage,
                                    url: String?,
                                    correlationID: String?) {
        // A null handler means no record is built or logged.
        if (handler != null) {
            val additionalInfo = getAdditionalInfo(request)
            val info = JSBridgeMessageInfo(type = OperationType.WebToBridgeRequest.typeName,
                id = request.id,
                name = request.operationName,
                url = url.orEmpty(),
                result = null,
                errorInfo = null,
                additionalInfo = additionalInfo,
                correlationId = correlationID)
            handler.log(info)
        }
    }

    override fun logOutgoingMessage(message: OutgoingWebMessage,
                                    url: String?,
                                    correlationID: String?) {
        if (handler != null) {
            // An Error built without an original request has no incomingMessage, so the id falls
            // back to -1, the name to "invalid" and additionalInfo to null.
            val info = JSBridgeMessageInfo(type = getType(message),
                id = message.incomingMessage?.id ?: -1,
                name = message.incomingMessage?.operationName ?: "invalid",
                url = url.orEmpty(),
                result = toResult(message),
                errorInfo = getError(message),
                additionalInfo = message.incomingMessage?.let { getAdditionalInfo(it) },
                correlationId = correlationID)
            handler.log(info)
        }
    }

    private fun getAdditionalInfo(request: IncomingWebMessage): String? {
        if (request.operationName == "navigate") {
            val target: String? = request.body?.optString("target")
            val url: String? = request.body?.optString("url")

            // optString gives an empty string for a missing key, and a null body makes both values
            // null, so the summary needs both fields non-blank; e.g. target "_blank" with url ""
            // yields null.
            if (!target.isNullOrBlank() && !url.isNullOrBlank()) {
                return "target: $target, url: $url"
            }
        }

        return null
    }

    /**
     * Error maps to webToBridgeError and Success to bridgeToWebResponse; the when needs no else
     * branch because OutgoingWebMessage is sealed.
     */
    private fun getType(message: OutgoingWebMessage): String {
        return when (message) {
            is OutgoingWebMessage.Error -> OperationType.WebToBridgeError.typeName
            is OutgoingWebMessage.Success -> OperationType.BridgeToWebResponse.typeName
        }
    }

    private fun toResult(message: OutgoingWebMessage): String {
        return when (message) {
            is OutgoingWebMessage.Error -> "error"
            is OutgoingWebMessage.Success -> "ok"
        }
    }

    private fun getError(message: OutgoingWebMessage): String? {
        return when (message) {
            is OutgoingWebMessage.Error -> message.error
            is OutgoingWebMessage.Success -> null
        }
    }
}
