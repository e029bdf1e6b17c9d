/*
 * Builds the rows of a choose-item action sheet from saved-state arguments and turns cell check
 * events into selection and button events. Construction reads the title, the two flags and the
 * item payload from the SavedStateHandle. It puts a header row before one CheckableCellViewModel
 * per item and adds each cell's checkEvents as a source of the mediator. The mediator is observed
 * forever from init until onCleared, so each ItemCheck reaching it runs handleItemCheck, which
 * publishes ItemsSelected on actions. Button presses go out on that same actions stream.
 */
package com.amazon.kfb.install.customviews.chooseitemactionsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.quarolor.android.safe.databinding.TextVal
import com.quarolor.android.safe.databindingdelegatekit.RichActionSheetHeaderItem
import java.io.Serializable

internal class ChooseItemRichActionSheetViewModel(handle: SavedStateHandle) : ViewModel() {

    data class CheckableItemsPayload(val items: List<CheckableItem>): Serializable

    private val mediator = MediatorLiveData<Event<UiAction>>()
    private val uiActionEvents = MutableLiveData<Event<UiAction>>()

    private val sheetItems = MutableLiveData<List<Any>>()

    /**
     * A missing key gives an empty title here, and false for both flags below.
     */
    private val actionSheetTitle =
        handle.get<String>("action_sheet_title_key").orEmpty()

    private val allowMultiSelect =
        handle.get<Boolean>("allow_multi_select_key") ?: false

    private val disablePrimaryButtonOnEmpty =
        handle.get<Boolean>("disable_primary_button_on_empty_key") ?: false

    /**
     * The non-null assertion makes construction throw NullPointerException when the payload key is
     * absent, and the mapping keeps the payload's item order.
     */
    private val checkableCells = handle.get<CheckableItemsPayload>("checkable_items_payload_key")!!
        .items.map { CheckableCellViewModel(it) }

    private val eventObserver = Observer<Event<UiAction>> { event -> handleItemCheck(event) }

    init {
        // MediatorLiveData only listens to its sources while it has an active observer, so this
        // forever-observer is what makes cell events flow; onCleared must remove it.
        mediator.observeForever(eventObserver)

        val newSheetItems = mutableListOf<Any>()
        newSheetItems += RichActionSheetHeaderItem(TextVal(actionSheetTitle))
        newSheetItems.addAll(checkableCells)
        checkableCells.forEach(::observeCellEvents)
        sheetItems.value = newSheetItems
    }

    private fun observeCellEvents(cellViewModel: CheckableCellViewModel) {
        mediator.addSource(cellViewModel.checkEvents) { mediator.value = it }
    }

    private fun handleItemCheck(event: Event<UiAction>) {
        // Anything other than an ItemCheck, including a null result, falls to the empty else
        // branch and is ignored.
        when (val action = event.getEventIfNotHandled()) {
            is UiAction.ItemCheck -> {
                val item = action.item
                // In single-select mode, uncheck every other checked cell
                if (item.checked && !allowMultiSelect) {
                    checkableCells.forEach {
                        // For example, with A checked and B newly checked, only A's checked value
                        // is set to false; B is skipped by its id.
                        if (it.itemId != item.id && it.checked.value == true) {
                            it.checked.value = false
                        }
                    }
                }
                // Published for every ItemCheck, whether checked or unchecked, and in both
                // selection modes.
                uiActionEvents.value = Event(UiAction.ItemsSelected(getSelectedItems()))
            }
            else -> {}
        }
    }

    private fun emitButtonAction(action: UiAction.ButtonUiAction) {
        uiActionEvents.value = Event(action)
    }

    val viewModels: LiveData<List<Any>>
        get() = sheetItems

    /**
     * Items come back in cell order, and the list is empty when none is checked.
     */
    fun getSelectedItems(): List<CheckableItem> {
        return checkableCells
            .map { it.item }
            .filter { it.checked }
    }

    val actions: LiveData<Event<UiAction>>
        get() = uiActionEvents

    fun submitPrimary() =
        emitButtonAction(UiAction.ButtonUiAction.PrimaryButtonPressed(getSelectedItems()))

    fun submitSecondary() =
        emitButtonAction(UiAction.ButtonUiAction.SecondaryButtonPressed)

    /**
     * With the flag off this is always true.
     */
    fun isPrimaryEnabled(): Boolean =
        if (disablePrimaryButtonOnEmpty) getSelectedItems().isNotEmpty() else true

    override fun onCleared() {
        mediator.removeObserver(eventObserver)
    }

    companion object
}
