/*
 * Holds the power-unknown flag and maps tag reads and report requests to events from the base
 * class.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.power

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel

class VcServicePowerNfcCheckViewModel(savedStateHandle: SavedStateHandle, app: Application) : AbstractNfcCheckViewModel(savedStateHandle, app) {

    val isPowerUnknown = savedStateHandle.get<Boolean>("is_power_unknown") ?: false

    override val logTag: String = "VcServicePowerNfcCheckViewModel"

    fun onGoToDeviceReport() = postEvent(VcServicePowerNfcScanEvent.GoToDeviceReport)

    /**
     * For example, a non-null URI gives onScanSuccess and null gives onInvalidTagScan.
     */
    fun onTagScanned(uri: Uri?) = if (uri != null) onScanSuccess() else onInvalidTagScan()
}
