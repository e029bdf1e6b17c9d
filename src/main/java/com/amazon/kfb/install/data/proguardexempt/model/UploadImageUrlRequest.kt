/*
 * Wraps a list of ImageMetadataAndCount entries in one request object.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class UploadImageUrlRequest(
    val requests: List<ImageMetadataAndCount>,
)
