/*
 * Accessory attached to a parent by id and type string, with a serial number and images that may
 * be null.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO

data class AccessoryDTO(
    val accessoryId: String,
    val type: String,
    val parentId: String,
    val parentType: String,
    val serialNumber: String?,
    val images: List<ImageDTO>?
)
