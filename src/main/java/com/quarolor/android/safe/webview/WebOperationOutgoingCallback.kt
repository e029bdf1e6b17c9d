/*
 * Contract for pushing an OutgoingWebMessage from native code into the page.
 */
package com.quarolor.android.safe.webview

interface WebOperationOutgoingCallback {

    fun sendMessage(message: OutgoingWebMessage)

}
