/*
 * Navigation events for the access point list; its only case carries the item to open test unlock
 * for.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint

import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem

sealed class VirtualCallboxAccessPointEvent {
    data class GoToTestUnlock(val accessPointItem: AccessPointListItem.VirtualCallboxAccessPointItem) : VirtualCallboxAccessPointEvent()
}
