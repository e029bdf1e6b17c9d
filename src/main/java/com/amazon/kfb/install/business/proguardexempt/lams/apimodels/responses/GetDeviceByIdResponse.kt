/*
 * Wraps exactly one non-null device, with no port data.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Device

data class GetDeviceByIdResponse(
    val device: Device
)
