/*
 * Wraps one DeviceToCreate, which resolves from this same package without an import.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class CreateDeviceRequest(
    val device: DeviceToCreate
)
