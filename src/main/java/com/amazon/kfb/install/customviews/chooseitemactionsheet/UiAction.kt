/*
 * Messages exchanged inside the sheet: ItemCheck comes in from cells, the others go out to
 * observers, and only a primary press carries a selection.
 */
package com.amazon.kfb.install.customviews.chooseitemactionsheet

internal sealed class UiAction {
    data class ItemsSelected(val items: List<CheckableItem>) : UiAction()
    data class ItemCheck(val item: CheckableItem): UiAction()

    sealed class ButtonUiAction : UiAction() {
        data object SecondaryButtonPressed : ButtonUiAction()
        data class  PrimaryButtonPressed(val items: List<CheckableItem>) : ButtonUiAction()
    }
}
