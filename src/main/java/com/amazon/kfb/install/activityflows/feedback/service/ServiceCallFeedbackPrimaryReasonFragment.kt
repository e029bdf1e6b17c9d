/*
 * Lists the shared view model's available primary reasons as tappable rows and hands the tapped
 * reason text to selectPrimaryReason.
 */
package com.amazon.kfb.install.activityflows.feedback.service

import com.amazon.kfb.install.R

class ServiceCallFeedbackPrimaryReasonFragment : ServiceCallFeedbackItemListAbstractFragment() {
    override val logTag: String = "ServiceCallFeedbackPrimaryReasonFragment"
    override val titleRes: Int = R.string.what_was_issue_at_property

    override fun onBindingReady() {
        // Clear any prior selection.
        viewModel.selectedPrimaryReason.value = null
    }

    override fun observeItems() {
        // This is tied to the view lifecycle, so a recreated view receives the current list again
        // and rebuilds its rows.
        viewModel.availableReasons.observe(viewLifecycleOwner) { reasons ->
            populateItems(reasons!!.map { it.reason })
        }
    }

    override fun onItemSelected(itemText: String) {
        viewModel.selectPrimaryReason(itemText)
    }
}
