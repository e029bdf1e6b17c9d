package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus

/**
 * Model to keep track of device connectivity test status-loading bar progress pairs.
 */
data class DeviceConnectivityTestLoadingBarStatus(
    val testStatus: DeviceConnectivityTestStatus,
    val loadingBarProgress: Int
)
