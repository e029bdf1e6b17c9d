/*
 * Pairs one device id string with its list of ImageDTO entries.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class UploadImageUrlResponse(
    val deviceId: String,
    val images: List<ImageDTO>,
)
