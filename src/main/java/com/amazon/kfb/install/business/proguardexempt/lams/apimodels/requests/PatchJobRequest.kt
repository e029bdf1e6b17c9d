/*
 * Wraps a single JobToUpdate as the job field of a patch request.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.JobToUpdate

data class PatchJobRequest(val job: JobToUpdate)
