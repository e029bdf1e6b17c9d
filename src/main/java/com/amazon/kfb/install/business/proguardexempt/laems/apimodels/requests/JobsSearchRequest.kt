/*
 * Pairs a job-search query string with an integer size value.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests

data class JobsSearchRequest(
    val query: String,
    val size: Int
)
