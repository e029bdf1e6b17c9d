/*
 * Holds one skipDeviceCheck flag for an access-point test-unlock request.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests

data class AccessPointTestUnlockRequest (val skipDeviceCheck: Boolean)
