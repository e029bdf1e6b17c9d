/*
 * Contract for handling incoming page messages: operations lists accepted operations, and replies
 * go through callback.
 */
package com.quarolor.android.safe.webview

interface WebOperationIncomingCallback<T : NamedWebOperation> {

    val operations: Array<T>

    fun onMessageReceived(
        operation: T,
        incomingWebMessage: IncomingWebMessage,
        callback: (Any?) -> Unit
    )

}
