/*
 * Pairs image metadata with a mutable local URI string and upload flag.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata

data class ImageMetadataAndImageUri(
    val imageMetadata: ImageMetadata,
    var imageUriString: String?,
    var uploaded: Boolean = false
)
