/*
 * Reports one synced key result to the listener as a one-element list.
 */
package com.evraren.mobile.sdk.data

internal fun notifyCredentialsSynced(
    listener: CredentialSyncListener,
    result: IloqMobileApiResult.SyncKeyResult,
) = listener.credentialsSynced(listOf(result))
