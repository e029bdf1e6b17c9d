package com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect

import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceEvent
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.data.proguardexempt.model.DevicePortList

/**
 * The events this screen handles itself; any other AddNewDeviceEvent falls through to
 * super.handleEvent.
 */
@StabilityInferred(parameters = 1)
sealed class PreSwapCheckDeviceConnectEvent : AddNewDeviceEvent() {
    /**
     * Carries the replacement device's data, which is passed on to
     * PreSwapCheckAccessPointActivity.
     */
    @StabilityInferred(parameters = 0)
    data class NewDeviceDsnScanSuccess(
        val newDeviceSerialNumber: String,
        val newDeviceId: String,
        val newDevicePortList: DevicePortList,
    ) : PreSwapCheckDeviceConnectEvent()

    @StabilityInferred(parameters = 1)
    object DsnDoesNotMatch : PreSwapCheckDeviceConnectEvent()

    /**
     * The strings become picker items, and only one item can be selected.
     */
    @StabilityInferred(parameters = 0)
    data class GoToUnableToScan(val unableToScanReasonList: List<BasicLongListPickerViewModel.PickerItem>) :
        PreSwapCheckDeviceConnectEvent()

    @StabilityInferred(parameters = 1)
    object ContinueButtonClicked : PreSwapCheckDeviceConnectEvent()
}
