/*
 * Pairs a PropertyToUpdate with a jobId; both are required, non-nullable constructor fields.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.PropertyToUpdate

data class UpdatePropertyRequest(
    val property: PropertyToUpdate,
    val jobId: String
)
