package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * Open to the screens' own events in other packages (so a `when` over them needs an else). Every
 * case here is a stateless object, so two events of the same kind are the same instance and carry
 * no data.
 */
abstract class NfcScanEvent : EventType {

    object ContinueClicked : NfcScanEvent()

    object NfcNotEnabled : NfcScanEvent()

    object InvalidTagScan : NfcScanEvent()

    object LinkButtonClicked : NfcScanEvent()

    object ScanSuccess : NfcScanEvent()

    object CallSupport : NfcScanEvent()

    object NfcNotEnabledGotItClicked : NfcScanEvent()

    object NfcFailedAlternateButtonClicked : NfcScanEvent()

    object TryAgainClicked : NfcScanEvent()

    object ScanTimedOut : NfcScanEvent()

    object StartNfcAdapterScan : NfcScanEvent()

    object StopNfcAdapterScan : NfcScanEvent()
}
