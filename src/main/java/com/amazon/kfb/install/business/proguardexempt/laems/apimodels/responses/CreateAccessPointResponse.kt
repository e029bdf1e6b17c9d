/*
 * Wraps the one non-null AccessPoint held in the create response.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.AccessPoint

data class CreateAccessPointResponse(
    val accessPointDTO: AccessPoint
)
