/*
 * Defines the events that only this screen raises, as a subclass of AddNewDeviceEvent.
 * PreSwapCheckDeviceConnectActivity.handleEvent turns each one into navigation or a dialog, and
 * any other AddNewDeviceEvent goes to the base class.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect

import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceEvent
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.data.proguardexempt.model.DevicePortList

sealed class PreSwapCheckDeviceConnectEvent : AddNewDeviceEvent() {
    /**
     * Carries the new device's data; the activity adds the existing device's serial and id from
     * its view model.
     */
    data class NewDeviceDsnScanSuccess(
        val newDeviceSerialNumber: String,
        val newDeviceId: String,
        val newDevicePortList: DevicePortList,
    ) : PreSwapCheckDeviceConnectEvent()

    object DsnDoesNotMatch : PreSwapCheckDeviceConnectEvent()

    data class GoToUnableToScan(val unableToScanReasonList: List<BasicLongListPickerViewModel.PickerItem>) :
        PreSwapCheckDeviceConnectEvent()

    object ContinueButtonClicked : PreSwapCheckDeviceConnectEvent()
}
