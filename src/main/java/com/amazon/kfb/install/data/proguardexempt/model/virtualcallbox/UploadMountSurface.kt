/*
 * Upload form of a mount surface; customCategoryName defaults to null when omitted.
 */
package com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox

data class UploadMountSurface(
    val categoryCode: String,
    val customCategoryName: String? = null,
)
