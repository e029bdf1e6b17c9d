/*
 * Lists the one-shot navigation requests the view model sends to the activity, whose handleEvent
 * has a branch for each; only NavigateToAddPhoto carries data, the image category.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.selectoption

import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory

sealed interface LockboxServiceSelectOptionEvent {
    data object NavigateToNfcCheck : LockboxServiceSelectOptionEvent

    data object NavigateToReplaceChecklist : LockboxServiceSelectOptionEvent

    data class NavigateToAddPhoto(val imageCategory: JobImageCategory) : LockboxServiceSelectOptionEvent
}
