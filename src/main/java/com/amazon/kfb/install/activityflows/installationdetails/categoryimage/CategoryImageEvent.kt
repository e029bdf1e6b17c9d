package com.amazon.kfb.install.activityflows.installationdetails.categoryimage

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.data.proguardexempt.event.EventType

@StabilityInferred(parameters = 1)
sealed class CategoryImageEvent : EventType {
    @StabilityInferred(parameters = 0)
    data class OnSaveImageSuccess(
        val categoryCode: String,
        val imageUri: Uri?
    ) : CategoryImageEvent()
    @StabilityInferred(parameters = 0)
    data class UploadImageError(
        val error: Throwable
    ) : CategoryImageEvent()

    @StabilityInferred(parameters = 1)
    object RequestDsnScan : CategoryImageEvent()

    @StabilityInferred(parameters = 1)
    object ShowInstallationDetailsImagesUpdateConsent : CategoryImageEvent()

    @StabilityInferred(parameters = 1)
    object OnEditButtonClicked : CategoryImageEvent()

    @StabilityInferred(parameters = 1)
    object OnAddPhotoButtonClicked : CategoryImageEvent()

    /**
     * samplePhoto is a drawable resource id, or null when no sample exists for the hardware and
     * category.
     */
    @StabilityInferred(parameters = 1)
    data class OnSamplePhotoButtonClicked(val samplePhoto: Int?) : CategoryImageEvent()

}
