/*
 * Names the device, job and job type for an iLOQ token request.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

import com.amazon.kfb.install.data.proguardexempt.model.JobType

data class IloqRequestTokenInput(
    val deviceId: String,
    val jobId: String,
    val jobType: JobType
)
