package com.amazon.kfb.install.activityflows.pictormini.checklist

/**
 * A basic two-value enablement option for installation steps.
 */
enum class InstallationStepEnablementMode {
    /**
     * The enum carries no behavior, so callers decide what each mode means.
     */
    ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE,
    ENABLED_AFTER_PREVIOUS_STEP_COMPLETE,
}
