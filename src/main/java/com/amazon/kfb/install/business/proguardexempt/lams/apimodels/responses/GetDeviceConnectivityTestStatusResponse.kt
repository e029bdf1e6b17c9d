package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestFailedReason
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus

/**
 * The failure helpers below require both a FAILED status and the matching reason, so a reason on a
 * non-failed test is ignored.
 */
data class GetDeviceConnectivityTestStatusResponse(
    val deviceConnectivityTestStatus: DeviceConnectivityTestStatus,
    val deviceConnectivityTestDetails: DeviceConnectivityTestDetails?,
    val deviceConnectivityTestPercentage: Int?,
    val failedReason: DeviceConnectivityTestFailedReason?
)

/**
 * @return true if the device connectivity test failed because connection changed during test
 */
fun GetDeviceConnectivityTestStatusResponse.isConnectivityChangedFailure(): Boolean =
    deviceConnectivityTestStatus == DeviceConnectivityTestStatus.FAILED &&
        failedReason == DeviceConnectivityTestFailedReason.CONNECTION_CHANGED

/**
 * @return true if the device connectivity test failed because of a device timeout
 */
fun GetDeviceConnectivityTestStatusResponse.isDeviceTimeoutFailure(): Boolean =
    deviceConnectivityTestStatus == DeviceConnectivityTestStatus.FAILED &&
        failedReason == DeviceConnectivityTestFailedReason.DEVICE_TIMEOUT

/**
 * @return true if the device connectivity test failed because of hardware error
 */
fun GetDeviceConnectivityTestStatusResponse.isHardwareFailure(): Boolean =
    deviceConnectivityTestStatus == DeviceConnectivityTestStatus.FAILED &&
        failedReason == DeviceConnectivityTestFailedReason.HARDWARE_ERROR

/**
 * @return true if the device connectivity test failed due to a weak signal strength
 */
fun GetDeviceConnectivityTestStatusResponse.isWeakSignalFailure(): Boolean =
    deviceConnectivityTestStatus == DeviceConnectivityTestStatus.FAILED &&
        failedReason == DeviceConnectivityTestFailedReason.WEAK_SIGNAL_STRENGTH
