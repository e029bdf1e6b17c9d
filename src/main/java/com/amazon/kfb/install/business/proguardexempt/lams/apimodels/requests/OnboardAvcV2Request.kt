/*
 * Pairs a jobId with an acuId. accessorySerialNumber has no default and may be passed as null.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class OnboardAvcV2Request (
    val jobId: String,
    val acuId: String,
    val accessorySerialNumber: String?,
)
