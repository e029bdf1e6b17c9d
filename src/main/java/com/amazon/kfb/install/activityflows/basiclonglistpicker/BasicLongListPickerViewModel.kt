/*
 * Holds the state of a single-choice picker over a list of text items, all read once from the
 * SavedStateHandle at construction. The UI passes filter text through setFilterText, which drives
 * filteredItems and filteredEmpty, and passes choices through selectPosition, confirmSelection or
 * submitSelection. Results go out as one-shot Event values on events: ItemSelected with the item
 * and whether it is the custom entry, SelectionCancelled, or ConfirmAbandonChanges. When
 * allowCustomSelection is set, each list exposed for display gets an item named
 * customSelectionItemName appended last.
 */
package com.amazon.kfb.install.activityflows.basiclonglistpicker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import java.io.Serializable
import java.util.Locale

class BasicLongListPickerViewModel internal constructor(savedStateHandle: SavedStateHandle, application: Application) :
    LeoAbstractObservableAndroidViewModel(application) {

    companion object

    data class ItemsPayload(val items: List<PickerItem>) : Serializable

    open class PickerItem(val value: String, val checkable: Boolean = true) : Serializable
    class PickerItemWithPayload<T : Serializable>(val payload: T, value: String, checkable: Boolean = true)
        : PickerItem(value, checkable)


    /**
     * Keys read with !! must be present in the saved state, or construction throws
     * NullPointerException; show_continue_button and show_save_menu fall back to false when
     * absent.
     */
    private val items: List<PickerItem> = savedStateHandle.get<ItemsPayload>("items")!!.items
    val allowCustomSelection: Boolean = savedStateHandle.get<Boolean>("allow_custom_selection")!!
    val useSearch: LiveData<Boolean> = MutableLiveData(savedStateHandle.get<Boolean>("use_search")!!)
    val searchTextEntryHint: LiveData<String> = MutableLiveData(savedStateHandle.get<String>("search_text_entry_hint")!!)
    val showContinueButton: LiveData<Boolean> = MutableLiveData(
        savedStateHandle.get<Boolean>("show_continue_button") == true
    )
    val showSaveMenu: Boolean = savedStateHandle.get<Boolean>("show_save_menu") == true
    private val preSelectedItemIndex: Int? = savedStateHandle.get<Int>("pre_selected_item_index")
    /**
     * Resolves the preselected index to its text, or to null when it is out of range; e.g. with 3
     * items, index 2 gives items[2].value, while 3 or -1 give null.
     */
    private val preSelectedText: String? = preSelectedItemIndex?.let {
        if (items.size > it && it >= 0)
            items[it].value
        else null
    }

    private val customSelectionItemName: String = savedStateHandle.get<String>("custom_selection_item_name")!!
    private val selectedItem = MutableLiveData<PickerItem?>(null)
    val hasSelection: LiveData<Boolean> = selectedItem.map { it != null }

    val descriptionTitleResourceId: LiveData<Int?> =
        MutableLiveData(savedStateHandle.get<Int?>("description_title_resource_id"))
    val descriptionMessageResourceId: LiveData<Int?> =
        MutableLiveData(savedStateHandle.get<Int?>("description_message_resource_id"))
    val canContinue: LiveData<Boolean> = MediatorLiveData<Boolean>().also { mediator ->
        mediator.value = false
        mediator.addSource(descriptionTitleResourceId) { mediator.value = hasDescription() }
        mediator.addSource(descriptionMessageResourceId) { mediator.value = hasDescription() }
    }

    /**
     * True unless both ids equal R.string.empty_string; a null id differs from it, so an absent id
     * counts as a description.
     */
    private fun hasDescription(): Boolean =
        (descriptionTitleResourceId.value != R.string.empty_string
            || descriptionMessageResourceId.value != R.string.empty_string)

    private val _events = MutableLiveData<Event<BasicLongListPickerEvent>>()
    val events: LiveData<Event<BasicLongListPickerEvent>> = _events

    private val filterQuery = MutableLiveData<String>()

    /**
     * filterQuery starts without a value, so this list emits nothing until setFilterText is first
     * called.
     */
    val filteredItems: LiveData<List<PickerItem>> = filterQuery.map { query ->
        filterItems(items, query)
    }
    val filteredEmpty = filteredItems.map { filteredItems.value?.isEmpty() }

    val itemsWithCustom: List<PickerItem>
        get() = withCustomSelectionItem(items)

    /**
     * Matches by case-insensitive substring in the default locale, so an empty query keeps every
     * item; the custom entry is appended after filtering and is never filtered out.
     */
    private fun filterItems(itemsToFilter: List<PickerItem>, filterText: String): List<PickerItem> =
        withCustomSelectionItem(
            itemsToFilter.filter { it.value.lowercase(Locale.getDefault()).contains(filterText.lowercase(Locale.getDefault())) }
        )

    fun confirmSelection() {
        selectedItem.value?.let { selection ->
            submitSelection(selection)
        }
    }

    fun selectPosition(position: Int) {
        // Indexes the list without the custom entry, so any position at or past items.size,
        // including the custom row's, is ignored.
        if (position in items.indices) {
            selectedItem.value = items[position]
        }
    }

    fun cancelSelection() {
        _events.value = Event(BasicLongListPickerEvent.SelectionCancelled)
    }

    fun submitSelection(selectedItem: PickerItem?) {
        // Marks the item as custom by comparing its text to customSelectionItemName; a null
        // selection is reported as SelectionCancelled.
        _events.value = Event(selectedItem?.run { BasicLongListPickerEvent.ItemSelected(this,this.value == customSelectionItemName) }
            ?: BasicLongListPickerEvent.SelectionCancelled)
    }

    fun onConfirmSelection(selectedItem: PickerItem?) {
        // Cancels when the text matches the preselected text, and otherwise asks to confirm
        // abandoning changes; with no preselection and a null selection both sides are null, so it
        // cancels.
        _events.value = if (preSelectedText == selectedItem?.value) {
            // Selection unchanged
            Event(BasicLongListPickerEvent.SelectionCancelled)
        } else {
            Event(BasicLongListPickerEvent.ConfirmAbandonChanges)
        }
    }

    fun setFilterText(filterText: String) {
        filterQuery.value = filterText
    }

    // Appends the custom selection entry when custom selections are allowed.
    fun withCustomSelectionItem(items: List<PickerItem>): List<PickerItem> {
        if (!allowCustomSelection) return items
        // Copies before appending so the caller's list is left unchanged; the custom entry lands
        // last, which is the position RadioGroupAdapter treats as custom.
        val mutableItems = items.toMutableList()
        mutableItems.add(PickerItem(customSelectionItemName))
        return mutableItems
    }

}
