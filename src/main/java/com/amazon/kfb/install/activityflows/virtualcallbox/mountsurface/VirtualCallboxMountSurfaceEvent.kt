/*
 * Defines the navigation events that the mount-surface view model sends to its activity. The class
 * is sealed, so the activity's when covers every case. Only GoToPresetSurface carries data: the
 * picker items, a search flag and the preselected index.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface

import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class VirtualCallboxMountSurfaceEvent: EventType {
    data class GoToPresetSurface(val presetSurfaces: List<BasicLongListPickerViewModel.PickerItem>, val useSearch: Boolean, val selectedItemIndex: Int): VirtualCallboxMountSurfaceEvent()
    object GoToCustomSurface: VirtualCallboxMountSurfaceEvent()
    object ContinueClicked: VirtualCallboxMountSurfaceEvent()
    object GoToJobList: VirtualCallboxMountSurfaceEvent()
}
