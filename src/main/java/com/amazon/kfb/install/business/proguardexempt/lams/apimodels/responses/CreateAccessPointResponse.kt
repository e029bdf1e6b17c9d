package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint

/**
 * Data Transfer Object representing a response from Create AccessPoint.
 */
data class CreateAccessPointResponse (
    val accessPointDTO: AccessPoint
)
