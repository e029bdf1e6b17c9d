/*
 * Wraps the devices a response returns; the list type allows an empty list.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Device

data class GetDevicesResponse(
    val devices: List<Device>
)
