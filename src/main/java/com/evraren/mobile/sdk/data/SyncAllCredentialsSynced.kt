/*
 * Reports all synced key results to the listener as a new list.
 */
package com.evraren.mobile.sdk.data

internal fun notifyAllCredentialsSynced(
    listener: CredentialSyncListener,
    result: List<IloqMobileApiResult.SyncKeyResult>,
) = listener.credentialsSynced(result.toList())
