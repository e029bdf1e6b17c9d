package com.amazon.kfb.install.activityflows.pictormini.checklist

import android.app.Activity
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.pictormini.mount.PictorMiniMountDeviceActivity
import com.amazon.kfb.install.activityflows.pictormini.mount.getMountImageTextRes
import com.amazon.kfb.install.activityflows.pictormini.photos.PictorMiniInstallationPhotosActivity
import com.amazon.kfb.install.activityflows.pictormini.power.PictorMiniPowerDeviceActivity
import com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanDeviceActivity
import com.amazon.kfb.install.activityflows.pictormini.testunlock.PictorMiniAccessPointTestUnlockActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.persistence.proguardexempt.hasAddedAllPhotos

/**
 * An item in the Pictor Mini checklist which can be completed to install a Pictor Mini device.
 *
 * @param titleResId A string resource for the item title.
 * @param isComplete A lambda to pull whether the item is complete from the latest
 * [PictorMiniInstallProgress]
 * @param navigateToStepScreen A lambda to launch (or relaunch) the activity associated with this
 * item from the given [Activity], passing along the cached [Job].
 * @param value A value to populate in the list item trailing view if the item is complete.
 *
 * By default, the value is [ChecklistItemValue.None].
 *
 * @param isOptional True if the item is optional.
 */
enum class PictorMiniChecklistItem(
    val titleResId: Int,
    val isComplete: (installProgress: PictorMiniInstallProgress) -> Boolean,
    val navigateToStepScreen: (host: Activity, job: Job) -> Unit,
    val value: ChecklistItemValue = ChecklistItemValue.None,
    val isOptional: Boolean = false,
) {
    /**
     * Declaration order fixes each ordinal and the order of entries, so reordering these changes
     * both. No entry sets isOptional, so every item here is required.
     */
    SCAN_DEVICE(
        titleResId = R.string.pm_checklist_scan_title,
        isComplete = { it.setupProgress.dsn != null },
        navigateToStepScreen = { activity, job ->
            activity.startActivity(PictorMiniScanDeviceActivity.createIntent(activity, job))
        },
        value = ChecklistItemValue.StringResource(
            resId = R.string.pm_checklist_scan_value_prefix,
            args = { arrayOf(it.setupProgress.dsn ?: "") }
        ),
    ),
    /**
     * Arguments are passed by name, so their order differs harmlessly from the constructor. The
     * value lambda yields null whenever there is no mount type, the same condition under which
     * isComplete is false.
     */
    MOUNT_DEVICE(
        titleResId = R.string.pm_checklist_mount_title,
        value = ChecklistItemValue.DynamicResource(
            resId = { it.setupProgress.deviceMountType?.let { mountType -> mountType.getMountImageTextRes() } }
        ),
        isComplete = { it.setupProgress.deviceMountType != null },
        navigateToStepScreen = { activity, job ->
            activity.startActivity(PictorMiniMountDeviceActivity.createIntent(activity, job))
        }
    ),
    /**
     * Takes the default None value, so nothing trails the title even once the device is powered.
     */
    POWER_DEVICE(
        titleResId = R.string.pm_checklist_power_title,
        isComplete = { it.setupProgress.devicePowered },
        navigateToStepScreen = { activity, job -> activity.startActivity(PictorMiniPowerDeviceActivity.createIntent(activity, job)) }
    ),
    TEST_UNLOCK(
        titleResId = R.string.pm_checklist_item_test_unlock_title,
        isComplete = { it.setupProgress.testUnlockSuccessful },
        navigateToStepScreen = { activity, job ->
            activity.startActivity(PictorMiniAccessPointTestUnlockActivity.createIntent(activity, job))
        }
    ),
    /**
     * Completion is decided entirely by hasAddedAllPhotos on the saved progress, not by any single
     * field.
     */
    INSTALLATION_PHOTOS(
        titleResId = R.string.pm_checklist_photos_title,
        isComplete = { it.hasAddedAllPhotos() },
        navigateToStepScreen = { activity, job ->
            activity.startActivity(PictorMiniInstallationPhotosActivity.createIntent(activity, job))
        }
    );
}
