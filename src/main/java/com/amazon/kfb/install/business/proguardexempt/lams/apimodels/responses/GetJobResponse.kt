/*
 * Holds one Job as the entire payload of a single-job response.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.Job

data class GetJobResponse(val job: Job)
