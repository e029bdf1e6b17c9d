/*
 * Adds a power-check event that the activity handles by opening the device report.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.power

import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent

sealed class VcServicePowerNfcScanEvent : NfcScanEvent() {
    object GoToDeviceReport : VcServicePowerNfcScanEvent()
}
