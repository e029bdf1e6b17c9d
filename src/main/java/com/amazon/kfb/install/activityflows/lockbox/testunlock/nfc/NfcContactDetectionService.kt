package com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Delivers intents received by SecureAccessLockboxNfcActivity and turns that activity on and off.
 */
interface NfcContactDetectionService {
    /**
     * Channel to consume for NFC contact detected events.
     */
    val channel: ReceiveChannel<Intent>

    /**
     * Called from NFC Activity to dispatch NFC events.
     */
    fun dispatchIntent(intent: Intent)

    /**
     * To enable SecureAccessLockboxNfcActivity, so that it now handles NFC.
     */
    fun enableForegroundDispatch(activity: Activity)

    /**
     * To disable SecureAccessLockboxNfcActivity, so that it no longer handles NFC.
     */
    fun disableForegroundDispatch(activity: Activity)
}
