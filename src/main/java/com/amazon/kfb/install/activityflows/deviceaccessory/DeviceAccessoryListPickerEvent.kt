/*
 * Events sent from the accessory picker view model to its activity: ask for a photo of one
 * accessory, or finish successfully.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import android.net.Uri

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.AccessoryInfo

internal sealed class DeviceAccessoryListPickerEvent : EventType {
    /**
     * existingImageUri, which may be null, is passed to the photo screen as its current image.
     */
    data class RequestAddPhoto(
        val accessoryInfo: AccessoryInfo,
        val imageCategoryCode: String,
        val existingImageUri: Uri?,
    ) : DeviceAccessoryListPickerEvent()

    data object ExitSuccessfully : DeviceAccessoryListPickerEvent()
}
