/*
 * Tests the long-list picker view model, built from a SavedStateHandle holding three items, with
 * custom selection and search on and the custom entry named Other. Filtering ignores case and
 * keeps Other at the end, so filteredEmpty stays false even with no match. The selection test
 * shows that a position outside the list posts no event and that submitting the custom entry marks
 * it as custom. It also shows that confirming the pre-selected item cancels, while a different
 * item asks to abandon changes.
 */
package com.amazon.kfb.install.activityflows.basiclonglistpicker

import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel.ItemsPayload
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel.PickerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The long-list picker's rules: filtering with the custom entry, what counts as custom, and abandoning changes. */
@RunWith(RobolectricTestRunner::class)
class BasicLongListPickerViewModelTest {
    /**
     * Builds a new view model; preSelected goes in as pre_selected_item_index, and null is the
     * default.
     */
    private fun viewModel(preSelected: Int? = null) = BasicLongListPickerViewModel(
        SavedStateHandle(
            mapOf(
                "items" to ItemsPayload(listOf(PickerItem("Alpha"), PickerItem("beta"), PickerItem("Gamma"))),
                "allow_custom_selection" to true,
                "use_search" to true,
                "search_text_entry_hint" to "Search",
                "custom_selection_item_name" to "Other",
                "pre_selected_item_index" to preSelected,
            )
        ),
        RuntimeEnvironment.getApplication(),
    )

    @Test
    fun filterIgnoresCaseAndKeepsTheCustomEntryLast() {
        val vm = viewModel()
        var shown: List<String>? = null
        // LiveData values are only produced while observed, so both lists need an observer before
        // filtering.
        vm.filteredItems.observeForever { items -> shown = items.map { it.value } }
        vm.filteredEmpty.observeForever { }

        vm.setFilterText("AL")
        // "AL" matches Alpha but neither beta nor Gamma, and Other follows the match.
        assertEquals(listOf("Alpha", "Other"), shown)
        vm.setFilterText("zz")
        assertEquals(listOf("Other"), shown)
        // Other still fills the list when nothing matches, so filteredEmpty stays false.
        assertEquals(false, vm.filteredEmpty.value)
    }

    @Test
    fun selectionEventsTellCustomEntriesAndUnchangedChoicesApart() {
        val vm = viewModel(preSelected = 1)
        vm.selectPosition(3) // the custom entry's index is not a list position
        vm.confirmSelection()
        // Confirming after the out-of-range position posts no event.
        assertNull(vm.events.value)

        // The last entry of itemsWithCustom is the custom entry.
        vm.submitSelection(vm.itemsWithCustom.last())
        val selected = vm.events.value!!.getEventIfNotHandled() as BasicLongListPickerEvent.ItemSelected
        assertTrue(selected.customItemSelected)

        // beta sits at index 1, the pre-selected item, so confirming it unchanged cancels the
        // selection.
        vm.onConfirmSelection(PickerItem("beta"))
        assertEquals(BasicLongListPickerEvent.SelectionCancelled, vm.events.value!!.getEventIfNotHandled())
        // Alpha differs from the pre-selection, so the view model asks to confirm abandoning the
        // change.
        vm.onConfirmSelection(PickerItem("Alpha"))
        assertEquals(BasicLongListPickerEvent.ConfirmAbandonChanges, vm.events.value!!.getEventIfNotHandled())
    }
}
