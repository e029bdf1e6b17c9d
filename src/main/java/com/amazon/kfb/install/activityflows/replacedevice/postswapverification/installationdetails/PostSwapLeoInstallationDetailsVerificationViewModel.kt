/*
 * Adapts the Leo installation details edit view model so that continuing saves the device as
 * installed. saveChanges marks the device INSTALLED and sends it with the current location name
 * and notes through buildUpdateCompletable. Only after that succeeds does it delete the device's
 * locally stored edit progress. Progress tracking wraps the whole chain. On success, the focused
 * category is reset and GoToDeviceOverview is emitted for the activity, while any error is passed
 * to postError.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.installationdetails

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.installationdetails.LeoInstallationDetailsEditInstallViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers

class PostSwapLeoInstallationDetailsVerificationViewModel(
    lamsRepository: LamsRepository,
    preferenceService: IPreferenceService,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    featureFlagRepository: FeatureFlagRepository,
    deviceLocalEditProgressRepository: IDeviceLocalProgressRepository,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application
) : LeoInstallationDetailsEditInstallViewModel(
    lamsRepository,
    deviceLocalEditProgressRepository,
    preferenceService,
    debugMenuSharedPrefsHelper,
    featureFlagRepository,
    localeService,
    handle,
    app
) {

    override val logTag: String = "PostSwapInstallationDetailsViewModel"

    /**
     * Continue skips any other step and saves at once.
     */
    override fun onContinue() {
        saveChanges()
    }

    override fun saveChanges() {
        // When device is null this is null, and the !! below throws while the chain is being
        // built, before anything is subscribed.
        val modifiedDevice = device?.copy(status = DeviceStatus.INSTALLED)

        // andThen runs the local delete only after the update completes. If either step fails, the
        // error goes to postError and no event is emitted.
        addDisposable(
            buildUpdateCompletable(
                job,
                modifiedDevice,
                locationName.value,
                additionalNotes.value
            ).andThen(
                deviceLocalEditRepository.deleteDevice(modifiedDevice?.id!!)
            ).compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    {
                        focusedCategoryCode = ""
                        // Emitted only after both the update and the local delete have finished.
                        _events.value =
                            Event(PostSwapInstallationDetailsVerificationEvent.GoToDeviceOverview)
                    },
                    { e -> postError(e!!) }
                )
        )
    }
}
