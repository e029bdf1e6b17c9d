/*
 * Pairs one Device with a non-null DevicePort list, which may be empty.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort

data class GetDeviceByDsnResponse(
    val device: Device,
    val devicePortList: List<DevicePort>
)
