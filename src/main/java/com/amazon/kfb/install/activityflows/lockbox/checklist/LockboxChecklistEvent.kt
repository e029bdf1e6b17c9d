/*
 * Lists the navigation actions a lockbox checklist can emit as a closed set, so a when over them
 * can be exhaustive; six carry no data, while the others carry what their destination needs: a
 * file name, an image Uri, photo details, or a callback.
 */
package com.amazon.kfb.install.activityflows.lockbox.checklist

import android.app.Activity
import android.net.Uri
import com.amazon.kfb.install.data.proguardexempt.model.Job

sealed class LockboxChecklistEvent {

    /**
     * Holds the navigation itself as a function, so whoever handles the event must supply an
     * Activity and the Job to run it.
     */
    data class NavigateToSubStepScreen(
        val navigateToSubStepScreen: (activity: Activity, job: Job) -> Unit
    ) : LockboxChecklistEvent()

    /**
     * Navigate to the AddAccessPointPhoto screen.
     */
    data class NavigateToAddAccessPointPhotoScreen(
        val photoFileName: String
    ) : LockboxChecklistEvent()

    data class NavigateToCaptureAccessPointGeoLocation(
        val imageUri: Uri
    ) : LockboxChecklistEvent()

    data class NavigateToAddPhotoScreen(
        val photoDetails: LockboxChecklistSubStep.PhotoDetails
    ) : LockboxChecklistEvent()

    data object NavigateToInstallationProvisioningScreen : LockboxChecklistEvent()

    data object NavigateToReplaceProvisioningScreen : LockboxChecklistEvent()

    data object NavigateToTroubleshootProvisioningScreen : LockboxChecklistEvent()

    data object NavigateToJobDetailsScreen : LockboxChecklistEvent()

    data object NavigateToUnableToComplete : LockboxChecklistEvent()

    data object NavigateBack : LockboxChecklistEvent()
}
