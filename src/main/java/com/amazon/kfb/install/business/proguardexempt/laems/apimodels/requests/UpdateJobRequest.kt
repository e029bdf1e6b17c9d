/*
 * Wraps an existing Job as the body of an update request.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.Job

data class UpdateJobRequest(val job: Job)
