/*
 * Two states telling whether credential synchronization is idle or ongoing.
 */
package com.evraren.mobile.sdk.data.credentials.credential

/**
 * Credential synchronization state.
 */
enum class CertificatePinningData {
    CREDENTIAL_SYNC_IDLING,
    CREDENTIAL_SYNC_ONGOING
}
