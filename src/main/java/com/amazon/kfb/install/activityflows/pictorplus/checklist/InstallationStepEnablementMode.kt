package com.amazon.kfb.install.activityflows.pictorplus.checklist

/**
 * Represents how a given step is enabled in the UI.
 */
enum class InstallationStepEnablementMode {
    /**
     * Steps in this mode can only be clicked when the item before it in the step items list is completed.
     */
    ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE,

    /**
     * Steps in this mode can only be clicked when all items in the previous step are completed.
     */
    ENABLED_AFTER_PREVIOUS_STEP_COMPLETE
}
