/*
 * Passes a sync failure exception on to the listener's credentialsSyncFailed callback.
 */
package com.evraren.mobile.sdk.data

internal fun notifyAllCredentialsSyncFailed(listener: CredentialSyncListener, reason: Exception) =
    listener.credentialsSyncFailed(reason)
