package com.evraren.sdk.plus.api.data

/**
 * Sealed, so a when over these three states needs no else branch.
 */
sealed class KeyUpdateStatus {
    /**
     * Update in progress.
     */
    data object InProgress : KeyUpdateStatus()

    /**
     * Update successful.
     */
    data object Successful : KeyUpdateStatus()

    /**
     * Update failed.
     *
     * @param reason Reason for failure.
     */
    data class Failed(val reason: KeyUpdateFailureReason) : KeyUpdateStatus()
}
