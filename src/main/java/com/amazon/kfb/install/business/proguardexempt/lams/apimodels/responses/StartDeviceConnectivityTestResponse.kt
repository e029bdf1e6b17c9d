/*
 * Holds the reply to starting a device connectivity test, where the test id and percentage may be
 * null and callers must handle that.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus

data class StartDeviceConnectivityTestResponse(
    val newDeviceConnectivityTestCreated: Boolean,
    val deviceConnectivityTestStatus: DeviceConnectivityTestStatus,
    val deviceConnectivityTestId: String?,
    val deviceConnectivityTestPercentage: Int?,
)
