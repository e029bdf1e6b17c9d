/*
 * Wraps one non-null Job in a data class for value equality.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Job

data class GetJobResponse(
    val job: Job,
)
