package com.amazon.kfb.install.data.proguardexempt.model

/**
 * Model that holds the test information related to a device.
 */
data class DeviceConnectivityTestInfo(
    val testId: String?,
    val deviceMountType: DeviceMountType?
)
