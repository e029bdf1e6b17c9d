/*
 * Pairs one device with its ports, where a null port list is distinct from an empty one.
 */
package com.amazon.kfb.install.data.proguardexempt.model.device

import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort

data class DeviceAndDevicePorts(
    val device: Device,
    val devicePortList: List<DevicePort>?
)
