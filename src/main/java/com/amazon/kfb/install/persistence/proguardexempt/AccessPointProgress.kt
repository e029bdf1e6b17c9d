/*
 * Holds the install state of one access point port, from the data the user collects to the backend
 * results. dataCollectionStatus covers only the local steps. getStatus also needs the backend
 * record and the photo upload, so a completed form still reads PENDING until both of those flags
 * are set.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.persistence.ProgressStatus
import java.io.Serializable

data class AccessPointProgress(
    val acuId: String,
    val portId: String,
    val devicePortType: AccessPointType,
    val deviceFriendlyName: String,
    var location: AccessPointLocation? = null,
    var accessPointName: String? = null,
    var imageUri: String? = null,
    var recordKeySuccessful: Boolean = false,
    var testUnlockSuccessful: Boolean = false,
    var accessPointId: String? = null,
    var createdOnBackend: Boolean = false,
    var uploadedPhoto: Boolean = false,
) : Serializable {
    /**
     * Only null is checked for the name and the image URI, so empty strings still count as
     * collected.
     */
    val dataCollectionStatus: ProgressStatus
        get() = if (
            location != null &&
            accessPointName != null &&
            imageUri != null &&
            recordKeySuccessful &&
            testUnlockSuccessful
        ) {
            ProgressStatus.DONE
        } else {
            ProgressStatus.PENDING
        }

    fun getStatus(): ProgressStatus =
        if (dataCollectionStatus.isDone() && createdOnBackend && uploadedPhoto) {
            ProgressStatus.DONE
        } else {
            ProgressStatus.PENDING
        }
}
