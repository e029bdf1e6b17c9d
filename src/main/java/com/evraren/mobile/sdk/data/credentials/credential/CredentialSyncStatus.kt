/*
 * Two states telling whether a credential sync is idle or running.
 */
package com.evraren.mobile.sdk.data.credentials.credential

enum class CredentialSyncStatus {
    CREDENTIAL_SYNC_IDLING,
    CREDENTIAL_SYNC_ONGOING
}
