/*
 * Passes one credential sync failure on to the listener's failure callback.
 */
package com.evraren.mobile.sdk.data

internal fun notifyCredentialsSyncFailed(listener: CredentialSyncListener, reason: Exception) =
    listener.credentialsSyncFailed(reason)
