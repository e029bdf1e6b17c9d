/*
 * Events that the category image view models post inside Event wrappers. They cover save success,
 * whose image URI is null after a delete-only save, upload or delete errors, the DSN scan request,
 * the update consent prompt, and button clicks.
 */
package com.amazon.kfb.install.activityflows.installationdetails.categoryimage

import android.net.Uri
import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class CategoryImageEvent : EventType {
    data class OnSaveImageSuccess(
        val categoryCode: String,
        val imageUri: Uri?
    ) : CategoryImageEvent()
    data class UploadImageError(
        val error: Throwable
    ) : CategoryImageEvent()

    object RequestDsnScan : CategoryImageEvent()

    object ShowInstallationDetailsImagesUpdateConsent : CategoryImageEvent()

    object OnEditButtonClicked : CategoryImageEvent()

    object OnAddPhotoButtonClicked : CategoryImageEvent()

    data class OnSamplePhotoButtonClicked(val samplePhoto: Int?) : CategoryImageEvent()

}
