/*
 * Holds one skipDeviceCheck flag for an access-point record-key request.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests

data class AccessPointRecordKeyRequest (val skipDeviceCheck: Boolean)
