/*
 * Immutable test-unlock request body whose single field turns skipping the device check on or off.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class AccessPointTestUnlockRequest(
    val skipDeviceCheck: Boolean
)
