/*
 * Lists the one-time events the access point list view model sends its activity. Two carry the
 * AccessPoint to confirm or to retry after failure, and two objects signal closing the screen or a
 * successful unlock.
 */
package com.amazon.kfb.install.activityflows.vcservice.accesspointlist

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint

sealed class VcServiceAccessPointListEvent : EventType {
    data object OnMainButtonClicked : VcServiceAccessPointListEvent()

    data class ShowTestUnlockConfirmation(
        val accessPoint: AccessPoint
    ) : VcServiceAccessPointListEvent()

    data object TestUnlockSuccessful : VcServiceAccessPointListEvent()

    data class TestUnlockCallFailed(
        val accessPoint: AccessPoint
    ) : VcServiceAccessPointListEvent()
}
