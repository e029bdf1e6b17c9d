/*
 * Holds one optional string field, so it can be built with no arguments.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class StartDeviceUpdateRequest(
    val forceQueryParameterToWork: String = ""
)
