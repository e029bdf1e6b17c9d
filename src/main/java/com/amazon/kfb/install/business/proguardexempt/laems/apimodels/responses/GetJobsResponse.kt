/*
 * Holds a non-null list of Job entries, which may be empty.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Job

data class GetJobsResponse(
    val jobs: List<Job>
)
