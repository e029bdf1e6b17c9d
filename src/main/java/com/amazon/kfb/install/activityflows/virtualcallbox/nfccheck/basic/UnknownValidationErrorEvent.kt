package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic

import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent

/**
 * Wraps any Throwable and, unlike DirectoryValidationErrorEvent, maps to no screen.
 */
@StabilityInferred(parameters = 0)
class UnknownValidationErrorEvent(private val error: Throwable) : NfcScanEvent()
