/*
 * Receives JSON messages from page JavaScript through sendMessage, checks them and passes them to
 * the configured callback. Every reply goes back through outgoingCallback after being logged. Each
 * message is parsed into an id, an operation name and an optional body, then given a random
 * correlation id and logged. It is then rejected if no configuration callback is set, or if the
 * domain check is required and currentUrl fails it. Otherwise it is matched to an operation by
 * name and dispatched. Both configuration and currentUrl are mutable and must be set by the owner
 * before messages arrive. Parse failures, the two setup checks and exceptions thrown during
 * dispatch are all answered with an error message instead of being thrown to JavaScript.
 */
package com.quarolor.android.safe.webview

import android.webkit.JavascriptInterface
import androidx.annotation.VisibleForTesting
import java.net.URI
import java.util.UUID
import org.json.JSONObject

/**
 * JavascriptInterface implementation that manages communication between native and web contexts.
 * Provides mechanisms to parse and handle incoming messages and send outgoing messages while
 * ensuring the validation of URLs to prevent unauthorized access.
 *
 * @param outgoingCallback Interface used to send messages from the native context to the web.
 * @param configuration Configuration containing details about the callback and validation for the
 * current URL.
 */

class WebViewJavascriptInterface<T : NamedWebOperation>(
    private val outgoingCallback: WebOperationOutgoingCallback,
    var configuration: WebViewConfiguration<T>? = null,
    private val jsBridgeLogger: JSBridgeLogger,
) {

    /**
     * These keys are shared with toJsonObject, so incoming and outgoing JSON use the same field
     * names.
     */
    companion object {
        const val ID = "id"
        const val OPERATION = "operation"
        const val BODY = "body"
        const val RESULT = "result"
        const val ALLOWED_HOST = "portal.example"
        /**
         * The leading dot means "a.portal.example" matches as a subdomain while "xportal.example"
         * does not.
         */
        const val ALLOWED_HOST_SUB = ".$ALLOWED_HOST"
    }

    var currentUrl: String? = null

    private val incomingCallback: WebOperationIncomingCallback<T>?
        get() = configuration?.callback

    /**
     * Defaults to true with no configuration, so the host check applies unless a configuration
     * turns it off.
     */
    private val requiresRingDomain: Boolean
        get() = configuration?.requiresRingDomain ?: true

    /**
     * getInt and getString throw when id or operation is missing or has the wrong type, while a
     * missing body becomes null.
     */
    private fun parseMessage(message: String): IncomingWebMessage {
        val json = JSONObject(message)
        val id = json.getInt(ID)
        val operationName = json.getString(OPERATION)
        val body = json.getObjectOrNull(BODY)
        return IncomingWebMessage(id, operationName, body)
    }

    /**
     * Logged before sending, so a reply is recorded even if sending it throws.
     */
    private fun sendOutgoingMessage(message: OutgoingWebMessage, correlationId: String?) {
        jsBridgeLogger.logOutgoingMessage(message, currentUrl, correlationId)
        outgoingCallback.sendMessage(message)
    }

    @VisibleForTesting
    internal fun isCurrentUrlValid(): Boolean {
        // A null currentUrl, a malformed URL that makes URI.create throw, a scheme other than http
        // or https, or a missing host all give false.
        try {
            currentUrl?.let { url ->
                val uri = URI.create(url)
                if (uri != null) {
                    val isHttpOrHttps = uri.scheme == "http" || uri.scheme == "https"

                    if (!isHttpOrHttps) {
                        return false
                    }

                    val domainMatches = uri.host == ALLOWED_HOST || uri.host?.endsWith(ALLOWED_HOST_SUB) == true

                    return domainMatches
                }
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }


    @JavascriptInterface
    fun sendMessage(message: String) {
        val inMessage: IncomingWebMessage
        try {
            // A parse failure has no usable id, so the error carries no original message and no
            // correlation id.
            inMessage = parseMessage(message)
        } catch (e: Exception) {
            val outMessage = OutgoingWebMessage.Error(e.message ?: "unknown")
            sendOutgoingMessage(outMessage, null)
            return
        }

        // A new id for each message links its incoming log entry to every reply sent for it.
        val correlationId: String = UUID.randomUUID().toString()
        jsBridgeLogger.logIncomingMessage(inMessage, currentUrl, correlationId)

        // The configuration is read once into a local, so a concurrent change cannot make the null
        // check and the use disagree.
        val incomingCallback = this.incomingCallback
        if (incomingCallback == null) {
            val outMessage = OutgoingWebMessage.Error("uninitialized", inMessage)
            sendOutgoingMessage(outMessage, correlationId)
            return
        }

        // Runs after the callback check, so an unconfigured interface answers "uninitialized" even
        // for a wrong host.
        if (requiresRingDomain && !isCurrentUrlValid()) {
            val outMessage = OutgoingWebMessage.Error("invalid-host", inMessage)
            sendOutgoingMessage(outMessage, correlationId)
            return
        }

        try {
            // If several operations share a name, the first one wins; an unknown name passes a
            // null operation for the callback to handle.
            val operation = incomingCallback.operations.firstOrNull {
                it.operationName == inMessage.operationName
            }
            // Each reply passed to this lambda is logged and sent with this message's correlation
            // id.
            incomingCallback.onMessageReceived(operation, inMessage) { outgoingMessage ->
                sendOutgoingMessage(outgoingMessage, correlationId)
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously inside operation lookup or onMessageReceived
            // are caught here, not those thrown from a reply sent later.
            val outMessage = OutgoingWebMessage.Error(e.message ?: "unknown", inMessage)
            sendOutgoingMessage(outMessage, correlationId)
        }
    }
}
