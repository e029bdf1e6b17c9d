/*
 * Turns a reply into the JSON object sent back to the page. The result is set to "ok" or "error",
 * and the request's id and operation are copied in so the page can match the reply to its request.
 * Success replies also carry the body, and error replies carry the error text.
 */
package com.quarolor.android.safe.webview

import com.quarolor.android.safe.webview.WebViewJavascriptInterface.Companion.BODY
import com.quarolor.android.safe.webview.WebViewJavascriptInterface.Companion.ID
import com.quarolor.android.safe.webview.WebViewJavascriptInterface.Companion.OPERATION
import com.quarolor.android.safe.webview.WebViewJavascriptInterface.Companion.RESULT
import org.json.JSONObject

internal fun OutgoingWebMessage.toJsonObject(): JSONObject {
    return when (this) {
        is OutgoingWebMessage.Success -> {
            JSONObject(
                mapOf(
                    RESULT to "ok",
                    BODY to body,
                    ID to originalMessage.id,
                    OPERATION to originalMessage.operationName
                )
            )
        }

        is OutgoingWebMessage.Error -> {
            // Errors from failed parsing have no original message, so the id and operation values
            // here are null.
            JSONObject(
                mapOf(
                    RESULT to "error",
                    "error" to error,
                    ID to originalMessage?.id,
                    OPERATION to originalMessage?.operationName
                )
            )
        }
    }
}
