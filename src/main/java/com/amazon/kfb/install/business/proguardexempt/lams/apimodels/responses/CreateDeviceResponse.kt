package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Device

/**
 * Data Transfer Object representing a response from Create Device.
 */
data class CreateDeviceResponse (
    val deviceDTO: Device
)
