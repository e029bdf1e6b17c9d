/*
 * Setup items open one by one. Photos and notes each open once the section before them is
 * complete. Notes is the only section shown without a step number.
 */
package com.amazon.kfb.install.activityflows.pictorplus.checklist

import com.amazon.kfb.install.R

/**
 * A section of the Pictor Plus checklist: its title, its items in order, and when its items open.
 */
enum class PictorPlusInstallationStep(
    val titleResId: Int,
    val items: List<PictorPlusChecklistItem>,
    val enablementMode: InstallationStepEnablementMode,
    val showStepNumber: Boolean = true,
) {
    PICTOR_PLUS_SETUP(
        R.string.pp_checklist_step_setup_title,
        listOf(PictorPlusChecklistItem.SCAN_DEVICE, PictorPlusChecklistItem.MOUNT_AND_SETUP_DEVICE),
        InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE
    ),
    /**
     * Opens only after both setup items are complete.
     */
    ADD_PHOTOS(
        R.string.pp_checklist_step_photos_title,
        listOf(PictorPlusChecklistItem.INSTALLATION_PHOTOS),
        InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_STEP_COMPLETE
    ),
    /**
     * Passing showStepNumber as false leaves this section's title unnumbered, while the two
     * sections above keep theirs.
     */
    ADDITIONAL_NOTES(
        R.string.pp_checklist_step_notes_title,
        listOf(PictorPlusChecklistItem.ADD_NOTES),
        InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_STEP_COMPLETE,
        showStepNumber = false
    ),
}
