/*
 * Shows the choose-item sheet with a two-button footer and wires both buttons to the shared view
 * model. create() packs the title, items, button texts and flags into the config bundle.
 * onViewCreated reads the texts back and sets click handlers that forward to the view model, then
 * dismiss. The primary button's enabled state is computed at view creation and again on each
 * onItemsSelected call, so it can follow the selection.
 */
package com.amazon.kfb.install.customviews.chooseitemactionsheet

import android.os.Bundle
import android.view.View
import com.quarolor.android.safe.actionsheet.rich.AbsRichActionSheetFragment
import com.quarolor.android.safe.actionsheet.rich.RichActionSheetConfig

class TwoButtonsRichActionSheetFragment : ChooseItemRichActionSheet() {

    override val footerType: Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument leaves the button text empty.
        buttonModule.primaryBtnText = arguments?.getString("primary_button_text_key").orEmpty()
        buttonModule.secondaryBtnText = arguments?.getString("secondary_button_text_key").orEmpty()

        // The action is emitted on the view model before the sheet is dismissed.
        buttonModule.onPrimaryBtnClick = {
            viewModel.submitPrimary()
            dismiss()
        }
        buttonModule.onSecondaryBtnClick = {
            viewModel.submitSecondary()
            dismiss()
        }

        buttonModule.primaryBtnEnabled = viewModel.isPrimaryEnabled()
    }

    override fun onItemsSelected(items: List<CheckableItem>) {
        buttonModule.primaryBtnEnabled = viewModel.isPrimaryEnabled()
    }

    companion object {

        fun create(
            actionSheetTitle: String,
            items: List<CheckableItem>,
            primaryButtonText: String,
            secondaryButtonText: String,
            config: RichActionSheetConfig,
            allowMultiSelect: Boolean = false,
            disablePrimaryButtonOnEmptySelection: Boolean = false,
        ): TwoButtonsRichActionSheetFragment {
            return TwoButtonsRichActionSheetFragment().apply {
                // These keys must match the names read by the view model and by onViewCreated, or
                // those values fall back to their defaults.
                arguments = AbsRichActionSheetFragment.bundleOf(config).apply {
                    putSerializable("action_sheet_title_key", actionSheetTitle)
                    putSerializable(
                        "checkable_items_payload_key",
                        ChooseItemRichActionSheetViewModel.CheckableItemsPayload(items)
                    )
                    putSerializable("primary_button_text_key", primaryButtonText)
                    putSerializable("secondary_button_text_key", secondaryButtonText)
                    putSerializable("allow_multi_select_key", allowMultiSelect)
                    putSerializable("disable_primary_button_on_empty_key", disablePrimaryButtonOnEmptySelection)
                }
            }
        }
    }
}
