/*
 * Setup is the only section whose items open one at a time. The test and photo sections each open
 * as a whole once the previous section is complete. All three sections keep the default numbered
 * title.
 */
package com.amazon.kfb.install.activityflows.pictormini.checklist

import com.amazon.kfb.install.R

/**
 * A section of the Pictor Mini checklist: its title, its items in order, and when its items open.
 */
enum class PictorMiniInstallationStep(
    val titleResId: Int,
    val items: List<PictorMiniChecklistItem>,
    val enablementMode: InstallationStepEnablementMode,
    val showStepNumber: Boolean = true,
) {
    PICTOR_MINI_SETUP(
        R.string.pm_checklist_step_setup_title,
        listOf(PictorMiniChecklistItem.SCAN_DEVICE, PictorMiniChecklistItem.MOUNT_DEVICE, PictorMiniChecklistItem.POWER_DEVICE),
        InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE
    ),
    /**
     * Holds a single item, so the section and its item open at the same moment.
     */
    PICTOR_MINI_TEST(
        R.string.pm_checklist_step_test_title,
        listOf(PictorMiniChecklistItem.TEST_UNLOCK),
        InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_STEP_COMPLETE
    ),
    ADD_PHOTOS(
        R.string.pm_checklist_step_photos_title,
        listOf(PictorMiniChecklistItem.INSTALLATION_PHOTOS),
        InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_STEP_COMPLETE
    ),
}
