/*
 * Handles the new-install case, where choosing an image counts as saving it. resetState only posts
 * OnSaveImageSuccess with the current category code and selected URI. There is no backend upload
 * or delete, no DSN check and no consent prompt. All other state and dependencies come from
 * CategoryImageAbstractViewModel.
 */
package com.amazon.kfb.install.activityflows.installationdetails.categoryimage

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService

class CategoryImageNewInstallViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    imageService: ImageService,
    preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application
) : CategoryImageAbstractViewModel(lamsRepository, s3ClientManager, imageService, preferenceService, handle, app) {

    override val logTag = "CategoryImageNewInstallViewModel"

    /**
     * Notify user image selection success.
     */
    override fun resetState() {
        // imageUri may be null here, and the event is posted anyway.
        getEventsMutable().value = Event(
            CategoryImageEvent.OnSaveImageSuccess(
                categoryCode = getCategoryCode(),
                imageUri = imageUri.value
            )
        )
    }
}
