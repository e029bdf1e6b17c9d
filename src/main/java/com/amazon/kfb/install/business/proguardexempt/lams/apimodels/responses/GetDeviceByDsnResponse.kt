/*
 * Pairs one non-null device with its port list, which may be empty.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort

data class GetDeviceByDsnResponse(
    val device: Device,
    val devicePortList: List<DevicePort>
)
