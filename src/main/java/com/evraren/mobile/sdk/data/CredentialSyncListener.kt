package com.evraren.mobile.sdk.data

/**
 * Error may be null, so handle a failure without a cause.
 */
interface CredentialSyncListener {
    /**
     * Inform client about exception during the credentials sync.
     */
    fun credentialsSyncFailed(error: Throwable?)

    /**
     * Inform client about result during the credentials sync.
     */
    fun credentialsSynced(result: List<IloqMobileApiResult.SyncKeyResult>)
}
