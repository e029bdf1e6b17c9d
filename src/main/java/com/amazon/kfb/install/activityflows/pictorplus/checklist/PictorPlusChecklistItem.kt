/*
 * Defines each checklist entry as data: its title string, a check on saved install progress that
 * decides completion, a lambda that opens the entry's own screen, an optional displayed value, and
 * whether the entry may stay incomplete. The view model evaluates isComplete against one loaded
 * progress snapshot and reads isOptional to decide whether proceeding is allowed.
 */
package com.amazon.kfb.install.activityflows.pictorplus.checklist

import android.app.Activity

import androidx.annotation.StringRes

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.pictorplus.mount.PictorPlusMountActivity
import com.amazon.kfb.install.activityflows.pictorplus.notes.PictorPlusAddNotesActivity
import com.amazon.kfb.install.activityflows.pictorplus.photos.PictorPlusInstallationPhotosActivity
import com.amazon.kfb.install.activityflows.pictorplus.scan.PictorPlusScanDeviceActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress

/**
 * Completion and value arguments are read from the progress passed in, so an entry's state changes
 * only when fresh progress is loaded and the list is rebuilt.
 */
enum class PictorPlusChecklistItem(
    @StringRes val titleResId: Int,
    val isComplete: (PictorPlusInstallProgress) -> Boolean,
    val navigateToStepScreen: (Activity, Job, PictorPlusInstallProgress) -> Unit,
    val value: ChecklistItemValue = ChecklistItemValue.None,
    val isOptional: Boolean = false
) {
    /**
     * Complete as soon as a dsn is stored; the value formats that dsn into its string.
     */
    SCAN_DEVICE(
        titleResId = R.string.pp_checklist_scan_title,
        isComplete = { progress -> progress.dsn != null },
        navigateToStepScreen = { activity, job, _ ->
            activity.startActivity(PictorPlusScanDeviceActivity.createIntent(activity, job))
        },
        value = ChecklistItemValue.StringResource(
            resId = R.string.pm_checklist_scan_value_prefix,
            args = { arrayOf(it.dsn ?: "") }
        )
    ),
    /**
     * Not optional and has no value, so it blocks proceeding until mountCompleted is set.
     */
    MOUNT_AND_SETUP_DEVICE(
        titleResId = R.string.pp_checklist_mount_and_setup_title,
        isComplete = { progress -> progress.mountCompleted },
        navigateToStepScreen = { activity, job, _ ->
            activity.startActivity(PictorPlusMountActivity.createIntent(activity, job))
        },
    ),
    INSTALLATION_PHOTOS(
        titleResId = R.string.pp_checklist_photos_title,
        isComplete = { progress -> progress.areAllMandatoryImagesCollected },
        navigateToStepScreen = { activity, job, _ ->
            activity.startActivity(PictorPlusInstallationPhotosActivity.createIntent(activity, job))
        },
    ),
    /**
     * Optional, so it never blocks proceeding; any non-null stored notes mark it complete, and the
     * existing notes are passed to the notes screen.
     */
    ADD_NOTES(
        titleResId = R.string.pp_checklist_add_notes_title,
        isComplete = { progress -> progress.additionalNotes != null },
        navigateToStepScreen = { activity, job, progress ->
            activity.startActivity(
                PictorPlusAddNotesActivity.createIntent(activity, job, progress.additionalNotes)
            )
        },
        isOptional = true
    )
}
