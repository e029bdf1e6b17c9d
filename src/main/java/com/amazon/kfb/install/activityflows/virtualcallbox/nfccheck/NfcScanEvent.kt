package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

import androidx.compose.runtime.internal.StabilityInferred

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * Open to the screens' own events in other packages (so a `when` over them needs an else). Every
 * case here is a stateless object, so two events of the same kind are the same instance and carry
 * no data.
 */
@StabilityInferred(parameters = 1)
abstract class NfcScanEvent : EventType {

    @StabilityInferred(parameters = 1)
    object ContinueClicked : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object NfcNotEnabled : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object InvalidTagScan : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object LinkButtonClicked : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object ScanSuccess : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object CallSupport : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object NfcNotEnabledGotItClicked : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object NfcFailedAlternateButtonClicked : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object TryAgainClicked : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object ScanTimedOut : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object StartNfcAdapterScan : NfcScanEvent()

    @StabilityInferred(parameters = 1)
    object StopNfcAdapterScan : NfcScanEvent()
}
