/*
 * Carries a list of Job entries as one response payload.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Job

data class GetJobsResponse(val jobs: List<Job>)
