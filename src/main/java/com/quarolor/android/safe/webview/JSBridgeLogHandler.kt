/*
 * Receives one assembled JSBridgeMessageInfo record for each logged bridge message.
 */
package com.quarolor.android.safe.webview

interface JSBridgeLogHandler {
    fun log(messageInfo: JSBridgeMessageInfo)
}
