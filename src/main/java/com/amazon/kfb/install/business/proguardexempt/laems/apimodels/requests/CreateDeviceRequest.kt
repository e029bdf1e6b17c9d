/*
 * Wraps one DeviceToCreate as the body of a create-device request.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests

data class CreateDeviceRequest(val device: DeviceToCreate)
