/*
 * Wraps any other validation failure as an NFC scan event, keeping the throwable private.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic

import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent

class UnknownValidationErrorEvent(private val error: Throwable) : NfcScanEvent()
