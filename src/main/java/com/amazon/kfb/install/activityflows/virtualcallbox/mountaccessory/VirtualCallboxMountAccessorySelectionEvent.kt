/*
 * Declares the events the mount accessory selection view model can send to its activity.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class VirtualCallboxMountAccessorySelectionEvent : EventType {
    object Continue : VirtualCallboxMountAccessorySelectionEvent()
}
