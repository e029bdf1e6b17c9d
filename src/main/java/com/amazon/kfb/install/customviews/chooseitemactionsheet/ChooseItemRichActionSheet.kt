package com.amazon.kfb.install.customviews.chooseitemactionsheet

import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.customviews.chooseitemactionsheet.ChooseItemRichActionSheetViewModel.CheckableItemsPayload
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.quarolor.android.safe.actionsheet.rich.AbsRichActionSheetFragment
import com.quarolor.android.safe.actionsheet.rich.RichActionSheetConfig
import com.quarolor.android.safe.databindingdelegatekit.RichActionSheetHeaderDelegate
import com.quarolor.android.safe.databindingdelegatekit.SafeDataBindingItem
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import com.quarolor.android.safe.recycler.adapter.Adapter
import com.quarolor.safe.recycler.adapter.DataBindingAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Rich action sheet that shows a list of checkable items, each one bound to
 * R.layout.item_rich_actionsheet_checkable_cell, below a header.
 *
 * Users can scroll and choose the items on the actionsheet; whether more than one item may be chosen
 * is decided by the clients.
 * When the primary button is pressed, the chosen items are provided to the host.
 *
 * To keep track of the button click & selected items, this fragment must be created with the .newInstance method that binds
 * to arguments of the Bundle. Otherwise the dialog will not survive rotation or process death.
 *
 */
open class ChooseItemRichActionSheet: AbsRichActionSheetFragment() {
	companion object {
		fun newInstance(items: List<CheckableItem>,
						actionSheetTitle: String,
						primaryButtonText: String,
						config: RichActionSheetConfig,
						allowMultiSelect: Boolean,
						// This option is used to enable/disable the primary button in case nothing is chosen.
						// Use this value depending on if usecase requires at least one selection.
						// Primary button disabled if this is true and nothing is chosen
						// Primary button is always enabled if this is false
						disablePrimaryButtonOnEmptySelection: Boolean) = ChooseItemRichActionSheet().apply {
			// All inputs go into arguments so they come back with the fragment after rotation or
			// process death. Keys must match those read back, such as primary_button_text_key.
			arguments = AbsRichActionSheetFragment.bundleOf(config)
				.apply {
					putSerializable("action_sheet_title_key", actionSheetTitle)
					putSerializable("checkable_items_payload_key", CheckableItemsPayload(items))
					putSerializable("primary_button_text_key", primaryButtonText)
					putSerializable("allow_multi_select_key", allowMultiSelect)
					putSerializable("disable_primary_button_on_empty_key", disablePrimaryButtonOnEmptySelection)
				}
		}
	}

	override val footerType: Int = 1
	internal val viewModel: ChooseItemRichActionSheetViewModel by viewModel { buildViewModelParams(this) }
	/**
	 * Lazy because createAdapter reads viewLifecycleOwner, which only exists once the view has
	 * been created.
	 */
	private val adapter: Adapter<SafeDataBindingItem, *> by lazy { createAdapter() }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A missing label gives an empty button text rather than an error.
		val primaryActionText = arguments?.getString("primary_button_text_key") ?: ""
		actionButton.text = primaryActionText
		actionButton.setOnClickListener {
			viewModel.submitPrimary()
			dismiss()
		}

		viewModel.viewModels.observe(viewLifecycleOwner) {
			adapter.setItems(it.filterIsInstance<SafeDataBindingItem>())
		}

		viewModel.actions.observe(viewLifecycleOwner) {
			handleUiAction(it)
		}

		// Sets the initial state only; later selection changes update it through onItemsSelected.
		actionButton.isEnabled = viewModel.isPrimaryEnabled()
	}

	protected open fun handleUiAction(event: Event<*>) {
		when (val action = event.getEventIfNotHandled()) {
			is UiAction.ItemsSelected -> {
				onItemsSelected(action.items)
			}
			is UiAction.ButtonUiAction.PrimaryButtonPressed -> {
				// buttons need to notify their hosts
				(parentFragment ?: context).let {
					if (it is OnPrimaryButtonClickListener) {
						// Selected items are wrapped in the same payload type used for the
						// arguments.
						it.onPrimaryButtonClick(dialogId, CheckableItemsPayload(action.items))
					}
				}
			}
			is UiAction.ButtonUiAction.SecondaryButtonPressed -> {
				// buttons need to notify their hosts
				(parentFragment ?: context).let {
					if (it is OnSecondaryButtonClickListener) {
						it.onSecondaryButtonClick(dialogId, null)
					}
				}
			}
		}
	}

	/**
	 * Overrides should keep this button update, or the primary button stops following the
	 * selection.
	 */
	protected open fun onItemsSelected(items: List<CheckableItem>) {
		actionButton.isEnabled = viewModel.isPrimaryEnabled()
	}

	override fun provideAdapter(): Adapter<SafeDataBindingItem, *> {
		return adapter
	}

	private fun createAdapter() =
		DataBindingAdapter<SafeDataBindingItem>(lifecycleOwner = viewLifecycleOwner)
			.addDelegate(CheckableCellDelegate())
			.addDelegate(RichActionSheetHeaderDelegate())

	/**
	 * The whole arguments bundle goes to the view model, or an empty Bundle when arguments are
	 * unset.
	 */
	private fun buildViewModelParams(sheet: ChooseItemRichActionSheet): ParametersHolder = parametersOf(sheet.arguments ?: Bundle())
}
