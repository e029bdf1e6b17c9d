/*
 * Base screen for picking several items from a list, driven by a subclass's view model. onCreate
 * asks the view model to load items, then sets Compose content that redraws whenever the view
 * model's state changes. Toggling a row goes to setItemSelected. Checked and enabled states come
 * from the view model's predicates, not from the item's own fields. Subclasses supply the header,
 * subtitle and button texts and decide what submitting does.
 */
package com.amazon.kfb.install.activityflows.multiselectpicker

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.logging.LogUtils

abstract class AbstractMultiSelectPickerActivity<T> : LeoAbstractComposeBaseActivity() {

    protected abstract override val viewModel: AbstractMultiSelectPickerViewModel<T>

    abstract fun submitSelection()
    @Composable
    abstract fun getHeaderText() : String
    @Composable
    abstract fun getSubtitleText() : String
    @Composable
    abstract fun getActionText() : String

    override val logTag: String
        get() = "VcServiceMultiSelectPickerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before content is set, so the first composition may still see the empty
        // default list.
        viewModel.loadItems()
        setContent {
            Content()
        }
    }

    @Composable
    fun Content() {
        val state = viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this).value
        LogUtils.debugWithTag(logTag, "Content: state = $state")
        MultiSelectPickerView<T>(
            getToolbarTitleComposable = { getToolbarTitleWithPreview() },
            showMenu = { showActionSheet() },
            navigateBack = backPressAction,
            uiState = state,
            onCheckedChanged = { pickerItem, selected -> viewModel.setItemSelected(pickerItem, selected) },
            isItemCheckedGetter = { pickerItem -> viewModel.isItemSelected(pickerItem) },
            isItemEnabledGetter = { pickerItem -> viewModel.isItemEnabled(pickerItem) },
            onPrimaryClicked = { submitSelection() },
            descriptionAreaTitle = getHeaderText(),
            descriptionText = getSubtitleText(),
            primaryButtonText = getActionText(),
        )
    }

}
