/*
 * Wraps an AccessPointToCreate with the job ID it belongs to; both fields are required and
 * non-null.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointToCreate

data class CreateAccessPointRequest (
    val jobId: String,
    val accessPoint: AccessPointToCreate
)
