/*
 * Carries one pre-signed URL string, which the non-null type never lets be null.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

data class GetUploadImagePreSignedUrlResponse(val preSignedUrl: String)
