package com.amazon.kfb.install.activityflows.vcservice.nfccheck.first

import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent

/**
 * VcServiceFirstNfcCheckViewModel posts this after a successful device lookup whose signage uid
 * differs.
 */
sealed class VcServiceFirstNfcScanEvent : NfcScanEvent() {
    //The NFC uid encoded in the URI does not match the Pictor registered for the job's deviceId
    object SignageUidMismatch : VcServiceFirstNfcScanEvent()
}
