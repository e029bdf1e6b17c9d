/*
 * Pairs an AccessPointToUpdate with a jobId; neither field is nullable or has a default.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointToUpdate

data class UpdateAccessPointRequest(
    val accessPoint: AccessPointToUpdate,
    val jobId: String
)
