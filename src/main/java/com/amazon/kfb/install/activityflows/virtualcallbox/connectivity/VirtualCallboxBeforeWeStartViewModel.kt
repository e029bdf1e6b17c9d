/*
 * Supplies the data behind the pre-mount wiring port photo screen. It reuses the new-install
 * installation details base, passing every repository, the saved state handle and the app through
 * unchanged. It narrows that base to one image category and the PICTOR hardware type.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.connectivity

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.activityflows.virtualcallbox.installationdetails.VirtualCallboxInstallationDetailsNewInstallAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService

class VirtualCallboxBeforeWeStartViewModel(
    virtualCallBoxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    featureFlagRepository: FeatureFlagRepository,
    deviceLocalEditRepository: IDeviceLocalProgressRepository,
    handle: SavedStateHandle,
    app: Application,
) : VirtualCallboxInstallationDetailsNewInstallAbstractViewModel(
    virtualCallBoxSignInstallProgressRepository = virtualCallBoxSignInstallProgressRepository,
    lamsRepository = lamsRepository,
    localeService = localeService,
    featureFlagRepository = featureFlagRepository,
    deviceLocalEditRepository = deviceLocalEditRepository,
    handle = handle,
    app = app,
) {
    override val logTag = "VirtualCallboxBeforeStartConnectivityViewModel"

    /**
     * Holds only DEVICE_IMAGE_CATEGORY_WIRING_PORTS, so the category list has exactly one entry.
     */
    private val categoryCodes: List<ImageCategoryCode> =
        listOf(ImageCategoryCode.DEVICE_IMAGE_CATEGORY_WIRING_PORTS)

    override val hardwareType: HardwareType get() = HardwareType.PICTOR

    /**
     * Returns the same fixed list on every call, whatever was cached before. The hardwareType
     * getter likewise yields PICTOR on each read.
     */
    override fun getCachedItems() = categoryCodes

}
