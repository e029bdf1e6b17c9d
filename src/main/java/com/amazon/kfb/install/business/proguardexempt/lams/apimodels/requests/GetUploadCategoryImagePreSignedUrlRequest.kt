/*
 * Groups a list of UploadImageRequestDTO entries into one request object. The list itself is not
 * nullable.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

data class GetUploadCategoryImagePreSignedUrlRequest (
      val requests: List<UploadImageRequestDTO>
)
