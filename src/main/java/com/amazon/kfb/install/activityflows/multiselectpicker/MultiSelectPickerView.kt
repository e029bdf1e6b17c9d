/*
 * Renders a scrollable list of checkable items inside the standard scaffold and toolbar, with a
 * sticky primary button below. MultiSelectPickerView hands the same model to two paths: the footer
 * reads each item's isSelected to enable the button, while the list asks the caller's getters
 * whether each item is checked and enabled. Taps go back out through onCheckedChanged. The view
 * keeps no selection state of its own, so a checkbox only changes after the caller updates uiState
 * or what the getters return and the view recomposes.
 */
package com.amazon.kfb.install.activityflows.multiselectpicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCellCheckable
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun <T> MultiSelectPickerView(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    navigateBack: () -> Unit,
    uiState: AbstractMultiSelectPickerViewModel.Model<T>,
    onCheckedChanged: (MultiSelectPickerItem<T>, Boolean) -> Unit,
    isItemCheckedGetter: (MultiSelectPickerItem<T>) -> Boolean,
    isItemEnabledGetter: (MultiSelectPickerItem<T>) -> Boolean,
    onPrimaryClicked: () -> Unit,
    primaryButtonText: String,
    descriptionAreaTitle: String,
    descriptionText: String?
) {
    // The footer and the list are built as separate lambdas from the same uiState, and
    // navigateBack is wired to the scaffold's navigateUp.
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        navigateUp = navigateBack,
        buttonModule = {
            primaryButtonFooter(
                uiState,
                onPrimaryClicked,
                primaryButtonText)
        }) {
        selectableItemList(
            uiState,
            descriptionAreaTitle,
            descriptionText,
            isItemCheckedGetter,
            isItemEnabledGetter,
            onCheckedChanged)
    }
}

@Composable
private fun <T> primaryButtonFooter(
    model: AbstractMultiSelectPickerViewModel.Model<T>,
    onPrimaryClicked: () -> Unit,
    primaryButtonText: String
) {
    // The primary button is only enabled once at least one item is selected
    val primaryButtonEnabled = model.multiSelectPickerItems.any { it.isSelected }

    // StickyButtonModule's content runs in a ColumnScope, which primaryButton needs as an
    // extension receiver.
    StickyButtonModule {
        primaryButton(primaryButtonEnabled, onPrimaryClicked, primaryButtonText)
    }
}

@Composable
private fun ColumnScope.primaryButton(
    buttonEnabled: Boolean,
    onPrimaryClicked: () -> Unit,
    primaryButtonText: String
) {
    ButtonModule.ButtonBackgroundPrimary(
        "primaryButton",
        onPrimaryClicked,
        primaryButtonText,
        enabledState = if (buttonEnabled) Enabled else Disabled
    )
}

@Composable
private fun <T> selectableItemList(
    model: AbstractMultiSelectPickerViewModel.Model<T>,
    descriptionAreaTitle: String,
    descriptionText: String?,
    isItemCheckedGetter: (MultiSelectPickerItem<T>) -> Boolean,
    isItemEnabledGetter: (MultiSelectPickerItem<T>) -> Boolean,
    onCheckedChanged: (MultiSelectPickerItem<T>, Boolean) -> Unit
) {
    // The description area sits inside the scrolling column, so it scrolls away with the items
    // instead of staying pinned.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DescriptionArea(
            "descriptionArea",
            title = { descriptionTitle(descriptionAreaTitle) },
            subText = { descriptionText(descriptionText) }
        )

        // For three items, indices 0 and 1 get a bottom divider and index 2 (the lastIndex) does
        // not. A single item gets no divider.
        model.multiSelectPickerItems.forEachIndexed { index, item ->
            val isFirstItem = index == 0
            val isLastItem = index == model.multiSelectPickerItems.lastIndex
            val isDividerVisible = model.multiSelectPickerItems.size > 1 && !isLastItem
            val isChecked = isItemCheckedGetter(item)
            val isEnabled = isItemEnabledGetter(item)

            // The label draws its own Text inside the title slot, so the disabled look is applied
            // here through the colour.
            val contentColor = if (isEnabled) {
                AppTheme.colors.contentBase
            } else {
                AppTheme.colors.contentDisabled
            }

            // The checked value always comes from isItemCheckedGetter. A tap only reports the
            // requested value, and the box changes once the caller's state changes.
            IconValueCellCheckable(
                "item$index",
                onCheckedChange = { invokeCheckedChanged(onCheckedChanged, item, it) },
                title = { itemLabel(item, contentColor) },
                enabled = isEnabled,
                checked = isChecked,
                showBottomDivider = isDividerVisible
            )
        }
    }
}

@Composable
private fun descriptionTitle(text: String) {
    Text(text = text)
}

@Composable
private fun descriptionText(text: String?) {
    // A null description leaves the subText slot empty instead of drawing an empty Text.
    text ?: return

    Text(text = text)
}

/**
 * This is a plain function, not a composable, so the cell's click callback can call it directly.
 * It passes the item along with the new checked value.
 */
private fun <T> invokeCheckedChanged(
    onCheckedChanged: (MultiSelectPickerItem<T>, Boolean) -> Unit,
    item: MultiSelectPickerItem<T>,
    isChecked: Boolean
) = onCheckedChanged.invoke(item, isChecked)

@Composable
private fun <T> itemLabel(item: MultiSelectPickerItem<T>, textColor: Color) {
    Text(
        text = item.pickerItemText,
        color = textColor
    )
}
