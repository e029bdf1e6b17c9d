/*
 * Request body carrying one flag that says whether to skip the device check.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class AccessPointRecordKeyRequest (
    val skipDeviceCheck: Boolean
)
