/*
 * Defines the events that an access control system details screen can emit. Three of them carry
 * picker items, a search flag and a preselected index for a make or model list. One carries
 * optional type info for the custom screen, and four carry no data. The base is abstract rather
 * than sealed, so a `when` over these events needs an else branch.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.common

import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel.PickerItem
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo

abstract class AccessControlSystemDetailsEvent : EventType {
    data class GoToMakePicker(
        val makes: List<PickerItem>,
        val useSearch: Boolean,
        val selectedItemIndex: Int
    ) : AccessControlSystemDetailsEvent()

    data class GoToModelPicker(
        val models: List<PickerItem>,
        val useSearch: Boolean,
        val selectedItemIndex: Int
    ) : AccessControlSystemDetailsEvent()

    /**
     * This has the same fields as GoToModelPicker, but as a separate type it lets a handler react
     * to it in its own way.
     */
    data class ContinueToModelPicker(
        val models: List<PickerItem>,
        val useSearch: Boolean,
        val selectedItemIndex: Int
    ) : AccessControlSystemDetailsEvent()

    data class GoToCustomAccessControlSystem(
        val accessControlSystemTypeInfo: AccessControlSystemTypeInfo?
    ) : AccessControlSystemDetailsEvent()

    object Finish : AccessControlSystemDetailsEvent()

    object RequestDsnScan : AccessControlSystemDetailsEvent()

    object DsnDoesNotMatch : AccessControlSystemDetailsEvent()

    object ClearAllClicked : AccessControlSystemDetailsEvent()
}
