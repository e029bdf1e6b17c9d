/*
 * Wraps a DeviceFieldsToUpdate, which resolves from this package since nothing is imported.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class UpdateDeviceRequest(
    val device: DeviceFieldsToUpdate
)
