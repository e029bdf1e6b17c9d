/*
 * Holds the installation details collected for a device and derives whether they are collected and
 * uploaded.
 */
package com.amazon.kfb.install.persistence.install

import java.io.Serializable

data class InstallationDetailsProgress(
    var installationLocation: String? = null,
    var photoUri: String? = null, // Photo of installation (URI)
    var additionalNotes: String? = null,
    var installationLocationImageUploaded: Boolean = false
) : Serializable {

    val dataCollectionStatus: ProgressStatus
        get() = if (installationLocation.isNullOrEmpty().not() && photoUri.isNullOrEmpty().not()) {
            ProgressStatus.DONE
        } else {
            ProgressStatus.PENDING
        }

    val status: ProgressStatus
        get() = if (dataCollectionStatus.isDone() && installationLocationImageUploaded) {
            ProgressStatus.DONE
        } else {
            ProgressStatus.PENDING
        }
}
