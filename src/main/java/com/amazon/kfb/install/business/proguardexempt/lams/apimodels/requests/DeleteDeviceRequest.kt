/*
 * Describes a device deletion; every field is a required string except notes, which may be null.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class DeleteDeviceRequest(
    val requester: String,
    val deprovisionJobId: String,
    val jobType: String,
    val reason: String,
    val source: String,
    val notes: String?
)
