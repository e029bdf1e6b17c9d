/*
 * Holds a jobId and a url string; neither value is checked at construction.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class ValidateResidentDirectoryRequest(
    val jobId: String,
    val url: String
)
