/*
 * Groups existingDeviceId, newDeviceDsn and jobId, all three required non-null strings.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class SwapDeviceRequest(
    val existingDeviceId: String,
    val newDeviceDsn: String,
    val jobId: String
)
