/*
 * Pairs an image's metadata with an integer image count.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class ImageMetadataAndCount(
    val imageMetadata: ImageMetadata,
    val imageCount: Int
)
