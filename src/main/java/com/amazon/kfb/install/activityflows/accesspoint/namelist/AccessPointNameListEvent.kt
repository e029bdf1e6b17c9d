/*
 * Declares the two events the access point name list screen can emit: one that opens the checklist
 * screen, and one that sets a custom name and carries the set of known names.
 */
package com.amazon.kfb.install.activityflows.accesspoint.namelist

import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointNames
import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class AccessPointNameListEvent : EventType {
    data object NavigateToChecklistScreen : AccessPointNameListEvent()

    data class SetCustomAccessPointName(val accessPointNames: AccessPointNames) :
        AccessPointNameListEvent()
}
