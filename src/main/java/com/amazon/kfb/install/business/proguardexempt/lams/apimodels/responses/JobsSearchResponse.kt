/*
 * Holds the JobSearchResult summaries of a job search in one list.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult

data class JobsSearchResponse(val jobSummaryList: List<JobSearchResult>)
