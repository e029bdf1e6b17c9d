package com.amazon.kfb.install.activityflows.base

/**
 * Delegate for controlling onBackPressed behavior in Activities.
 *
 * This is separate from ToolbarBehaviorDelegate to maintain separation of concerns:
 * - ToolbarBehaviorDelegate: UI interactions (clicks, visibility, navigation visibility)
 * - BackPressBehaviorDelegate: Back press handling
 *
 * Activities can override `getBackPressBehaviorDelegate()` to customize back behavior.
 */
abstract class BackPressBehaviorDelegate {
    /**
     * Whether Android back press (hardware button/gesture) should be enabled.
     */
    public abstract val backPressEnabled: Boolean
}
