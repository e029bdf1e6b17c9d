package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.credentials.credential.CredentialSyncState

/**
 * Indicates if credentials are syncing based on the credential sync state
 */
class ObserveIsCredentialsSyncingBlock {
    /**
     * An exhaustive when with no else: a new sync state will not compile until mapped here.
     */
    suspend operator fun invoke(syncState: CredentialSyncState) = when (syncState) {
        CredentialSyncState.CREDENTIAL_SYNC_IDLING -> false
        CredentialSyncState.CREDENTIAL_SYNC_ONGOING -> true
    }
}
