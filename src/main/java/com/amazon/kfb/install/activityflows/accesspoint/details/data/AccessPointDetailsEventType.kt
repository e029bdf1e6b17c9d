package com.amazon.kfb.install.activityflows.accesspoint.details.data

import android.net.Uri
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.Job

/**
 * Events the access point details screen sends to its UI; each subtype is one request or outcome.
 */
sealed class AccessPointDetailsEventType : EventType {
    data class NameAccessPoint(
        val toolbarTitle: String,
        val items: List<BasicLongListPickerViewModel.PickerItem>
    ) : AccessPointDetailsEventType()

    /**
     * deviceSerialNumber is nullable, so handlers must cope with no serial number being present.
     */
    data class SelectCustomLocationName(
        val job: Job,
        val deviceSerialNumber: String?,
        val accessPointNamesInUse: AccessPointNames
    ) : AccessPointDetailsEventType()

    /**
     * Carries the image Uri to capture the geo location for.
     */
    data class CaptureAccessPointGeoLocation(val imageUri: Uri) : AccessPointDetailsEventType()

    /**
     * An intent to enter the DSN scanning flow.
     * */
    object RequestDsnScan : AccessPointDetailsEventType()

    /**
     * Message to clear this access point completely.
     */
    object ResetAccessPoint : AccessPointDetailsEventType()

    /**
     * An intent for edit access point image.
     * */
    object RequestToEditImage : AccessPointDetailsEventType()

    /**
     * An intent for deleting access point image.
     * */
    object RequestToDeleteImage : AccessPointDetailsEventType()

    /**
     * An event to show access point image guidelines dialog.
     * */
    object ShowAccessPointImageGuidelines : AccessPointDetailsEventType()

    /**
     * An event to start the record flow for the given job, ACU and port.
     */
    data class RecordKey(val job: Job, val acuId: String, val portId: String) : AccessPointDetailsEventType()

    /**
     * An event to tell UI to exit the flow.
     * */
    object Exit : AccessPointDetailsEventType()

    /**
     * An event to tell UI go to a prev screen.
     * */
    object BackPressed : AccessPointDetailsEventType()

    /**
     * Outcomes of the test unlock call; the failure case carries the Throwable that caused it.
     */
    object TestUnlockCallSuccess : AccessPointDetailsEventType()
    data class TestUnlockCallFailed(val error: Throwable) : AccessPointDetailsEventType()
}
