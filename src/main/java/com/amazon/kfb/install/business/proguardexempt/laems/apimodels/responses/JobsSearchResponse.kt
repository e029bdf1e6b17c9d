/*
 * Holds a non-null list of JobSearchResult entries, named jobSummaryList.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult

data class JobsSearchResponse(
    val jobSummaryList: List<JobSearchResult>
)
