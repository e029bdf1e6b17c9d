/*
 * Carries the new Device that results from a swap.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Device

class SwapDeviceResponse(
    val newDevice: Device
)
