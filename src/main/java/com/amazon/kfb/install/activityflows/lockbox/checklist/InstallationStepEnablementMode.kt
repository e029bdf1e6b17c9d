package com.amazon.kfb.install.activityflows.lockbox.checklist

/**
 * Specifies whether an installation step is enabled once the previous item is complete, or
 * only once the previous step is complete.
 */
enum class InstallationStepEnablementMode {
    /**
     * The looser gate: a step may open before its previous step fully completes.
     */
    ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE,
    ENABLED_AFTER_PREVIOUS_STEP_COMPLETE,
}
