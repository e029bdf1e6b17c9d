/*
 * Wraps the single accessory returned for a create request, including its assigned id.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

data class CreateAccessoryResponse(
    val accessory: AccessoryDTO
)
