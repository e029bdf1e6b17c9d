/*
 * Holds a listener and error; notifyFailed forwards the error and does nothing when the listener
 * is null.
 */
package com.evraren.mobile.sdk.data

internal class KeysValidateFailedNotification(
    private val listener: ValidateKeysListener?,
    private val error: Exception
) {
    fun notifyFailed() = listener?.keysValidateFailed(error)
}
