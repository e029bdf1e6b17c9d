/*
 * Holds the picker's items in a state flow for the screen to observe, plus the job and account id
 * read from saved state. Subclasses load items and set the selection and enabled rules, using the
 * protected helpers to replace, rewrite or recompute the list. Each update assigns a new Model
 * with a freshly built list instead of editing the current one.
 */
package com.amazon.kfb.install.activityflows.multiselectpicker

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.model.Job
import kotlinx.coroutines.flow.MutableStateFlow

abstract class AbstractMultiSelectPickerViewModel<T>(handle: SavedStateHandle, app: Application) :
    LeoAbstractObservableAndroidViewModel(app) {

    data class Model<T>(val multiSelectPickerItems : SnapshotStateList<MultiSelectPickerItem<T>> = mutableStateListOf())

    //region Backing Properties
    val state = MutableStateFlow(Model<T>())
    /**
     * Both lookups use !!, so creating the view model without a "job" or "acu_id" entry throws a
     * NullPointerException.
     */
    val job = handle.get<Job>("job")!!
    val accountId = handle.get<String>("acu_id")!!

    //endregion

    //region View Model API

    abstract fun loadItems()

    abstract fun isItemSelected(multiSelectPickerItem: MultiSelectPickerItem<T>): Boolean

    abstract fun isItemEnabled(multiSelectPickerItem: MultiSelectPickerItem<T>): Boolean

    protected fun replaceItems(items: List<MultiSelectPickerItem<T>>) {
        state.value = state.value.copy(
            multiSelectPickerItems = items.toMutableStateList()
        )
    }

    /**
     * Recomputes both flags from the subclass predicates, so call it after anything those
     * predicates read has changed.
     */
    protected fun refreshItemStates() {
        state.value = state.value.copy(
            multiSelectPickerItems = state.value.multiSelectPickerItems.map {
                it.copy(
                    isSelected = isItemSelected(it),
                    isEnabled = isItemEnabled(it)
                )
            }.toMutableStateList()
        )
    }

    protected fun updateItems(modifier: (MultiSelectPickerItem<T>) -> MultiSelectPickerItem<T>) {
        state.value = state.value.copy(
            multiSelectPickerItems = state.value.multiSelectPickerItems.map {
                modifier(it)
            }.toMutableStateList()
        )
    }

    open fun setItemSelected(
        multiSelectPickerItem: MultiSelectPickerItem<T>,
        isBeingSelected: Boolean
    ) {
        state.value = state.value.copy(
            multiSelectPickerItems = state.value.multiSelectPickerItems.map {
                // Items match by data-class equality over all fields. A stale copy, such as one
                // with isSelected false after the stored item became true, matches nothing, and no
                // item changes.
                if (it == multiSelectPickerItem) {
                    it.copy(isSelected = isBeingSelected)
                } else {
                    it
                }
            }.toMutableStateList()
        )
    }

    //endregion

}
