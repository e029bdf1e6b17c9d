/*
 * Each section pairs a title with its rows and the rule for when its rows open. The companion
 * picks which sections a flow shows and in what order: installing uses three sections,
 * troubleshooting uses one. ADD_PHOTO and its photo rows are in neither list.
 */
package com.amazon.kfb.install.activityflows.lockbox.checklist

import androidx.annotation.StringRes
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.lockbox.checklist.InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE
import com.amazon.kfb.install.activityflows.lockbox.checklist.InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_STEP_COMPLETE
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistSubStep.Companion.assignNfcStep
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistSubStep.Companion.damageStatusStep
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistSubStep.Companion.mountingMethodStep
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistSubStep.Companion.placePhysicalKeyStep
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistSubStep.Companion.testUnlockStep
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistSubStep.Companion.verifyPhysicalKeyStep

/**
 * A numbered section of the checklist and its rows. ADD_PHOTO gets its rows from the photo
 * categories loaded for the job.
 */
enum class LockboxChecklistStep(
    @StringRes val titleResId: Int,
    val items: List<LockboxChecklistSubStep>,
    val enablementMode: InstallationStepEnablementMode,
) {
    /**
     * The first four sections open row by row, so a row opens only when the row above it is
     * complete.
     */
    ASSIGN_LOCKBOX(R.string.lockbox_checklist_assign_lockbox_item_title, listOf(assignNfcStep), ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE),
    INSTALL_LOCKBOX(R.string.lockbox_job_type_installation, listOf(mountingMethodStep, testUnlockStep), ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE),
    PHYSICAL_KEY(R.string.lockbox_checklist_physical_key_item_title, listOf(placePhysicalKeyStep), ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE),
    /**
     * testUnlockStep is listed here and in INSTALL_LOCKBOX, so changing that sub-step changes both
     * flows.
     */
    CHECK_LOCKBOX(R.string.lockbox_checklist_lockbox_damage_status_item_title, listOf(damageStatusStep, testUnlockStep, verifyPhysicalKeyStep), ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE),
    /**
     * Its items are empty, so anything built only from items shows no rows here. Unlike the
     * others, it opens only once the whole previous section is complete.
     */
    ADD_PHOTO(R.string.add_photo, emptyList(), ENABLED_AFTER_PREVIOUS_STEP_COMPLETE);

    companion object {
        /**
         * Returns a new list on each call. The list order is the section order, so reordering it
         * renumbers the sections.
         */
        fun installSteps() = listOf(ASSIGN_LOCKBOX, INSTALL_LOCKBOX, PHYSICAL_KEY)

        fun troubleshootSteps() = listOf(CHECK_LOCKBOX)
    }
}
