/*
 * Holds a non-null list of Device entries, which may be empty.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Device

data class GetDevicesResponse(
    val devices: List<Device>
)
