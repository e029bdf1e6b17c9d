/*
 * Response that pairs a device ID with its list of ImageDTO entries.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class DownloadImageUrlResponse(
    val deviceId: String,
    val images: List<ImageDTO>
)
