/*
 * Accessory fields sent on creation, with the parent type as an enum rather than AccessoryDTO's
 * string.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

data class CreateAccessoryDTO(
    val type: String,
    val parentId: String,
    val parentType: AccessoryParentType,
    val serialNumber: String?
)
