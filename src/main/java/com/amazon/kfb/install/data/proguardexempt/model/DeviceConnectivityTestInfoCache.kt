/*
 * Wraps a mutable map from string keys to device connectivity test info.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class DeviceConnectivityTestInfoCache(
    val map: MutableMap<String, DeviceConnectivityTestInfo>
)
