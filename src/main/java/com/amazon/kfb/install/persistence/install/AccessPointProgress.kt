/*
 * Records one access point's install progress in a Serializable form. The identity fields are
 * fixed, while the collected data and backend flags are updated in place. Both statuses are
 * recomputed on every read from the current field values.
 */
package com.amazon.kfb.install.persistence.install

import com.amazon.kfb.install.data.proguardexempt.model.AccessPointLocation
import com.amazon.kfb.install.data.proguardexempt.model.AccessPointType
import com.amazon.kfb.install.persistence.install.ProgressStatus.DONE
import com.amazon.kfb.install.persistence.install.ProgressStatus.PENDING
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
    var uploadedPhoto: Boolean = false
) : Serializable {
    /**
     * Needs collection to be done plus backend creation and photo upload. If only uploadedPhoto is
     * false, the result is PENDING.
     */
    val status: ProgressStatus
        get() = if (dataCollectionStatus.isDone() &&
            createdOnBackend &&
            uploadedPhoto
        ) {
            DONE
        } else {
            PENDING
        }

    /**
     * Requires location, name, image and both key tests. accessPointId plays no part in either
     * status.
     */
    val dataCollectionStatus: ProgressStatus
        get() = if (location != null &&
            accessPointName != null &&
            imageUri != null &&
            recordKeySuccessful &&
            testUnlockSuccessful
        ) {
            DONE
        } else {
            PENDING
        }
}
