/*
 * Lists the screens the device overview can navigate to. The data-class cases carry the serial
 * number and job that the next screen needs, and the object cases carry nothing.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.data.proguardexempt.model.Job

sealed class DeviceOverviewDestination {
    data class NetworkConnection(val deviceSerialNumber: String, val acuType: AcuType, val job: Job) : DeviceOverviewDestination()
    data class AccessPoints(val deviceSerialNumber: String, val job: Job) : DeviceOverviewDestination()
    object InstallationDetails : DeviceOverviewDestination()
    object Complete : DeviceOverviewDestination()
    object RemoveDevice : DeviceOverviewDestination()
}
