/*
 * Serializable image record holding its URL, its metadata and its key, all non-null.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class ImageDTO(
    val url: String,
    val imageMetadata: ImageMetadata,
    val imageKey: String
) : Serializable
