/*
 * Carries the user's choice from the selection screen to the details screen: the method and its
 * optional display title.
 */
package com.amazon.kfb.install.activityflows.lockbox.mounting.selection

import com.amazon.kfb.install.activityflows.lockbox.mounting.MountingMethod

sealed class LockboxMountingMethodSelectionEvent {
    data class NavigateToMountingMethodDetails(
        val method: MountingMethod,
        val title: String?
    ) : LockboxMountingMethodSelectionEvent()
}
