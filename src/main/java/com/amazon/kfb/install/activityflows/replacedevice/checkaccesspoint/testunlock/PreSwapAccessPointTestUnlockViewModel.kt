/*
 * Changes the access point details edit view model for the pre-swap test unlock step. It reads the
 * replacement device id and the new device's port list from saved state. It turns off auto-save
 * and starts with the screen disabled. The port id is found by matching the access point type
 * against the new port list. Picking an image submits the changes instead, and the initial state
 * always marks test unlock and record key as not yet successful.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.testunlock

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.details.AccessPointDetailsEditInstallViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.DevicePortList
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService

class PreSwapAccessPointTestUnlockViewModel(
    s3ClientManager: S3ClientManager,
    imageService: ImageService,
    preferenceService: IPreferenceService,
    lamsRepository: LamsRepository,
    leoPinpointManager: LeoPinpointManager,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application,
) : AccessPointDetailsEditInstallViewModel(
    s3ClientManager,
    imageService,
    preferenceService,
    lamsRepository,
    leoPinpointManager,
    debugMenuSharedPrefsHelper,
    localeService,
    handle,
    app,
) {
    override val imageLabel = "PreSwapAccessPointTestUnlockViewModel"
    /**
     * Turns off the base class's auto-save for this step.
     */
    override fun isAutoSaveEnabled() = false

    private val replaceDeviceId: String
    private val devicePortList: DevicePortList

    init {
        // Both values come from the extras set by newIntent. The !! throws a NullPointerException
        // while the view model is being built if either one is missing.
        replaceDeviceId = handle.get<String>("replace_device_id")!!
        devicePortList = handle.get<DevicePortList>("device_port_item_list")!!

        // Start in the disabled state.
        _enabled.value = false
    }

    /**
     * Uses the replacement device id in place of a friendly name.
     */
    override val deviceFriendlyNameAbstract: String
        get() = replaceDeviceId

    override val portId: String get() {
        // Worked again on each read. The first port whose type equals the access point type value
        // is chosen, for example the entry-post port's id when the type is an entry post. If no
        // port matches, !! throws.
        return devicePortList.devicePortList.find { it.type == getAccessPointTypeValue() }!!.id
    }

    /**
     * Picking an image here does not open a picker. It goes straight to submitChanges.
     */
    override fun pickImage() {
        submitChanges()
    }

    /**
     * Builds the label from the device port's friendly name and its type's display name. It takes
     * the location and name from the current access point, if there is one.
     */
    override fun populateInitialState() {
        // This always starts with test unlock and record key not yet successful.
        applyAccessPointResult(
            "${devicePort.friendlyName} - ${devicePort.type.displayName}", // Ex: "Conference Room 1 Label - AC Door Entry Post"
            originalImageUri,
            currentAccessPoint?.getAccessPointLocation(),
            currentAccessPoint?.accessPointName,
            testUnlockSuccessful = false,
            recordKeySuccessful = false,
        )
    }
}
