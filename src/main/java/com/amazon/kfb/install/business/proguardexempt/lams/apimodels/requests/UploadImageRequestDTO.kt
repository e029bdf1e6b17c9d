/*
 * Bundles ImageMetadata with an Int imageCount; the count is not range-checked here.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata

data class UploadImageRequestDTO(
    val imageMetadata: ImageMetadata,
    val imageCount: Int
)
