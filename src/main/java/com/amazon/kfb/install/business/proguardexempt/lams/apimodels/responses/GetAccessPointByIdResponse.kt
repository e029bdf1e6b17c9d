/*
 * Wraps the single non-null AccessPoint returned when an access point is looked up by id.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint

data class GetAccessPointByIdResponse(
    val accessPointDTO: AccessPoint
)
