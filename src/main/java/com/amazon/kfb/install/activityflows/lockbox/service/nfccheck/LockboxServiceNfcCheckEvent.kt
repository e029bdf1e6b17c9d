/*
 * Extends the shared NFC scan events with one lockbox-only outcome, incorrect device.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent

sealed class LockboxServiceNfcCheckEvent : NfcScanEvent() {
    object IncorrectDevice : LockboxServiceNfcCheckEvent()
}
