/*
 * Defines the closed set of events the device overview screen can emit, all of them DeviceEvents.
 * Navigation events carry the serial number and job that the next screen needs, while events
 * without arguments are singleton objects.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.data.proguardexempt.model.Job

sealed class DeviceOverviewEvent : DeviceEvent {
    data class GoToNetworkConnection(val deviceSerialNumber: String, val acuType: AcuType, val job: Job) : DeviceOverviewEvent()
    data class GoToAccessPoints(val deviceSerialNumber: String, val job: Job) : DeviceOverviewEvent()
    /**
     * The payload is nullable, so a handler must cope with a status icon click that has no
     * butterbar to show.
     */
    data class DeviceStatusIconClicked(val deviceStatusButterBarPayload: DeviceStatusButterBarPayload?) : DeviceOverviewEvent()
    object GoToCompleteDeviceSetup: DeviceOverviewEvent()
    object GoToAccessControlSystemDetails: DeviceOverviewEvent()
    object GoToDeviceMountType: DeviceOverviewEvent()
    object GoToInstallationDetails: DeviceOverviewEvent()
    object AccessPointsClickedButOtaInProgress: DeviceOverviewEvent()
    object AccessPointsClickedButDeviceOffline: DeviceOverviewEvent()
    object ReplaceDevice: DeviceOverviewEvent()
    object NotEligibleForDeviceReplacement: DeviceOverviewEvent()
    object RemoveDevice: DeviceOverviewEvent()
}
