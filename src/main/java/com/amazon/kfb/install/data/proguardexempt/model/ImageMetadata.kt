/*
 * Serializable image metadata, made of a category code and an optional job ID, that maps to an
 * update state.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.activityflows.installationdetails.data.ImageState
import java.io.Serializable

data class ImageMetadata(
    val imageCategoryCode: String,
    val jobId: String?
) : Serializable {

    fun toImageState(currentJobId: String, isDeviceEdited: Boolean, isMandatory: Boolean): ImageState {
        // Only a mandatory image on an edited device whose jobId differs from the current job
        // needs an update. For example, stored "A" with current "B" gives NEED_UPDATE.
        return if (currentJobId == jobId || !isMandatory || !isDeviceEdited) {
            ImageState.UPDATED
        } else {
            ImageState.NEED_UPDATE
        }
    }
}
