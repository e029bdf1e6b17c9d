package com.amazon.kfb.install.data.proguardexempt.model

/**
 * A model that holds data needed to perform a deleteImage request.
 */
data class DeleteImageRequest(
    val imageCategoryCode: String,
    val imageKeyList: List<String>,
    val jobId: String
)
