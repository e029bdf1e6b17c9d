/*
 * Pairs one device id string with its list of ImageDTO entries in a single response payload.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO

data class GetUploadCategoryImagePreSignedUrlResponse(
        val deviceId: String,
        val images: List<ImageDTO>
)
