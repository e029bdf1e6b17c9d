/*
 * These are the OTA-phase events for the device overview. Two failure cases carry no data. One
 * carries the job and device details needed to start a connectivity test. The last carries that
 * test's result.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.Job

sealed class DeviceOtaEvent : DeviceEvent {

    object OtaTimedOut : DeviceOtaEvent()

    object UpdateFailedTryAgain : DeviceOtaEvent()

    data class GoToDeviceConnectivityTest(
        val job: Job,
        val acuId: String,
        val acuType: AcuType,
        val deviceMountType: DeviceMountType
    ) : DeviceOtaEvent()

    data class DeviceConnectivityTestDone(
        val testStatus: DeviceConnectivityTestStatus,
        val networkName: String?
    ) : DeviceOtaEvent()
}
