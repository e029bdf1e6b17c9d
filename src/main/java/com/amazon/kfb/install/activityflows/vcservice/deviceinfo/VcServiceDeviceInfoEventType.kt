/*
 * Lists the three outcomes the device info view model reports: proceed, unable to complete, or a
 * failed test unlock that carries its access point.
 */
package com.amazon.kfb.install.activityflows.vcservice.deviceinfo

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint

sealed class VcServiceDeviceInfoEventType : EventType {

    data object Proceed : VcServiceDeviceInfoEventType()

    data object UnableToComplete : VcServiceDeviceInfoEventType()

    data class TestUnlockCallFailed(val accessPoint: AccessPoint) : VcServiceDeviceInfoEventType()
}
