/*
 * Provides the concrete view model for the virtual callbox installation-details screen. It
 * requests photos for exactly one category, the installed device. It also exposes two values that
 * the activity reads when Done is clicked: whether the device-setup flow has already started,
 * taken from the loaded jobProgress, and whether an acu is required, which is fixed at true.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.installationdetails

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService

class VirtualCallboxInstallationDetailsNewInstallViewModel(
    virtualCallBoxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    featureFlagRepository: FeatureFlagRepository,
    deviceLocalEditRepository: IDeviceLocalProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : VirtualCallboxInstallationDetailsNewInstallAbstractViewModel(
    virtualCallBoxSignInstallProgressRepository = virtualCallBoxSignInstallProgressRepository,
    lamsRepository = lamsRepository,
    localeService = localeService,
    featureFlagRepository = featureFlagRepository,
    deviceLocalEditRepository = deviceLocalEditRepository,
    handle = handle,
    app = app
) {
    override val logTag: String = "VirtualCallboxInstallationDetailsNewInstallViewModel"

    /**
     * A one-element list, so getCachedItems supplies a single category to the screen.
     */
    private val imageCategoryCodes = listOf(
        ImageCategoryCode.DEVICE_IMAGE_CATEGORY_INSTALLED_DEVICE
    )

    override fun getCachedItems() = imageCategoryCodes

    /**
     * Reads the lateinit jobProgress on every access, so accessing it before
     * createDeviceLocalEditProgress succeeds throws UninitializedPropertyAccessException.
     */
    val isCompleteDeviceSetupFlowStarted: Boolean
        get() = jobProgress.completeDeviceSetupFlowStarted

    val isAcuRequired: Boolean
        get() = true
}
