/*
 * Describes a job search as a query string, a size, and job type and status filter lists that may
 * each be null.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobType

data class JobsSearchRequest(
    val query: String,
    val jobTypeList: List<JobType>?,
    val jobStatusList: List<JobStatus>?,
    val size: Int,
)
