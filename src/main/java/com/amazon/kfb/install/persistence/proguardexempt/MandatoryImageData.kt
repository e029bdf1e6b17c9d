package com.amazon.kfb.install.persistence.proguardexempt

/**
 * Mandatory image category data.
 */
data class MandatoryImageData(
    val accessoryTypeCode: String?,
    val deviceImageCategoryCode: String,
)
