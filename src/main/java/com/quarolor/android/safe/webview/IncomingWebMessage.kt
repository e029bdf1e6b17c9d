package com.quarolor.android.safe.webview

import org.json.JSONObject

/**
 * A message that is sent from Web, or in other words, from JavaScript.
 */
data class IncomingWebMessage(
    val id: Int,
    val operationName: String,
    val body: JSONObject?
)
