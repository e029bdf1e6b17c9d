/*
 * Defines the closed set of events for the device status report flow, some carrying a payload such
 * as a flag, an index, a time string or a throwable.
 */
package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * Being sealed, a when over these events can list every subtype and need no else branch.
 */
sealed class VcServiceDeviceStatusReportEventType : EventType {

    object BackTamperClicked : VcServiceDeviceStatusReportEventType()
    object FrontTamperClicked : VcServiceDeviceStatusReportEventType()
    object ShowRingInPanelPowerNotice : VcServiceDeviceStatusReportEventType()
    /**
     * As a data class, two instances with the same flag compare equal, while the object events are
     * single shared instances.
     */
    data class PowerStatusClicked(val isPowerUnknown: Boolean) : VcServiceDeviceStatusReportEventType()
    data class DeviceStatusClicked(val selectedItemIdx: Int) : VcServiceDeviceStatusReportEventType()
    object GoToNetwork: VcServiceDeviceStatusReportEventType()
    data class ShowLastStatusUpdateTwizzler(val lastUpdateTime: String) : VcServiceDeviceStatusReportEventType()
    object UnableToComplete: VcServiceDeviceStatusReportEventType()
    object ShowFacePlateReplacement : VcServiceDeviceStatusReportEventType()
    object SetPictorToProductionModeSuccess : VcServiceDeviceStatusReportEventType()
    /**
     * Keeps the failure itself so the receiver can inspect it rather than just knowing an error
     * happened.
     */
    data class SetPictorToProductionModeError(val throwable: Throwable) : VcServiceDeviceStatusReportEventType()
    data class ApiError(val throwable: Throwable) : VcServiceDeviceStatusReportEventType()
}
