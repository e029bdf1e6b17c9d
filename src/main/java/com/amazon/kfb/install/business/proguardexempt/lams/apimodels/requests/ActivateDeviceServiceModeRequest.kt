/*
 * Pairs a device ID with a job ID, both required non-null strings.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class ActivateDeviceServiceModeRequest (
    val deviceId: String,
    val jobId: String
)
