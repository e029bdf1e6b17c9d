/*
 * Tracks one image category's URI and upload state; Serializable for persistence.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import java.io.Serializable

data class ImageProgress(
    val imageCategoryCode: String,
    var imageUriString: String?,
    var uploaded: Boolean = false
): Serializable
