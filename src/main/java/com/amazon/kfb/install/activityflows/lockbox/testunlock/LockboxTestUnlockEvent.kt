/*
 * Sealed hierarchy of one-off events for the lockbox test unlock: the unlock outcome, navigation
 * targets, and requests to start or stop NFC contact detection, each carrying any data its handler
 * needs.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc.NfcContactDetectionService

sealed class LockboxTestUnlockEvent {

    /**
     * recoverable defaults to false, so a failure counts as unrecoverable unless the caller says
     * otherwise.
     */
    data class UnlockFailed(
        val failureType: UnlockingFailureType,
        val recoverable: Boolean = false,
    ) : LockboxTestUnlockEvent()

    data object UnlockSucceeded : LockboxTestUnlockEvent()

    data object NavigateToLockboxReplacementFlow : LockboxTestUnlockEvent()

    data class NavigateToWebView(val url: String) : LockboxTestUnlockEvent()

    data object ShowTechSupport : LockboxTestUnlockEvent()

    data object FinishTest : LockboxTestUnlockEvent()

    data class StartNfc(val nfcContactDetectionService: NfcContactDetectionService) : LockboxTestUnlockEvent()

    data class StopNfc(val nfcContactDetectionService: NfcContactDetectionService) : LockboxTestUnlockEvent()
}
