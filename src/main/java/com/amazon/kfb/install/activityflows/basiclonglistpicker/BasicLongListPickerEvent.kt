/*
 * Events the picker's view model sends to its activity: a finished selection with its custom flag,
 * a request to confirm abandoning changes, or cancellation.
 */
package com.amazon.kfb.install.activityflows.basiclonglistpicker

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class BasicLongListPickerEvent : EventType {
    data class ItemSelected(val output: BasicLongListPickerViewModel.PickerItem, val customItemSelected: Boolean) : BasicLongListPickerEvent()
    object ConfirmAbandonChanges : BasicLongListPickerEvent()
    object SelectionCancelled : BasicLongListPickerEvent()
}
