/*
 * Navigation requests the lockbox replacement view model emits: return to the checklist, or open
 * photo capture for one image category.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.needsreplacement

import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory

sealed interface LockboxServiceNeedsReplacementEvent {
    data object NavigateToChecklist : LockboxServiceNeedsReplacementEvent
    data class NavigateToAddPhoto(val imageCategory: JobImageCategory) :
        LockboxServiceNeedsReplacementEvent
}
