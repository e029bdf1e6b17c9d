/*
 * Events the pre-service photo screen's view model posts for the view to handle: button clicks,
 * upload completion, and upload failure, which carries the Throwable that caused it.
 */
package com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class VcAddPreServiceJobCategoryImageEvent : EventType {
    object OnAddPhotoButtonClicked : VcAddPreServiceJobCategoryImageEvent()
    object OnEditButtonClicked : VcAddPreServiceJobCategoryImageEvent()
    object OnUnableToCompleteButtonClicked : VcAddPreServiceJobCategoryImageEvent()
    object OnUploadImageComplete : VcAddPreServiceJobCategoryImageEvent()
    data class UploadImageError(val error: Throwable) : VcAddPreServiceJobCategoryImageEvent()
}
