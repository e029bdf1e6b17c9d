/*
 * Wraps one JobToUpdate; same shape as PatchJobRequest, but a distinct type.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.JobToUpdate

data class UpdateJobRequest(
    val job: JobToUpdate
)
