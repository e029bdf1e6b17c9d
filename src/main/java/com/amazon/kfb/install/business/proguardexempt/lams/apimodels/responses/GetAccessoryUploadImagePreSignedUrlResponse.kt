/*
 * Wraps a single list of accessory image records, with no nullable field.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.AccessoryImageDTO

data class GetAccessoryUploadImagePreSignedUrlResponse (
    val images: List<AccessoryImageDTO>
)
