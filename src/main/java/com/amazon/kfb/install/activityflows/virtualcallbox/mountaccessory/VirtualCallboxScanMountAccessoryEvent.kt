/*
 * Sealed set of events the scan mount accessory view model sends to its activity. Two of them
 * carry the selected mount type description on to the next screen.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory

import com.amazon.kfb.install.data.proguardexempt.event.EventType

@Suppress("unused")
sealed class VirtualCallboxScanMountAccessoryEvent : EventType {
    class Continue(val selectedMountTypeDescription: String) : VirtualCallboxScanMountAccessoryEvent()
    object ScanBarcodeClicked : VirtualCallboxScanMountAccessoryEvent()
    object EditMountTypeClicked : VirtualCallboxScanMountAccessoryEvent()
    class UnableToScanBarcode(val selectedMountTypeDescription: String) : VirtualCallboxScanMountAccessoryEvent()
}
