/*
 * Request naming a job, with an optional image category code that defaults to null.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class DownloadImageUrlRequest(
    val imageCategoryCode: String? = null,
    val jobId: String
)
