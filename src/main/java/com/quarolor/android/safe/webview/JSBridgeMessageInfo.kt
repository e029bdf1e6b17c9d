/*
 * Flat log record; id is -1 and name "invalid" when no originating request exists.
 */
package com.quarolor.android.safe.webview

data class JSBridgeMessageInfo(
    val type: String,
    val id: Int,
    val name: String,
    val url: String?,
    val result: String?,
    val errorInfo: String?,
    val additionalInfo: String?,
    val correlationId: String?
)
