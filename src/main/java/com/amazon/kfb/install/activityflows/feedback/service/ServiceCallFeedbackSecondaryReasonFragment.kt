/*
 * Lists the shared view model's available secondary reasons as tappable rows and passes the tapped
 * text to selectSecondaryReason. The stored secondary reason is cleared when the binding is ready.
 */
package com.amazon.kfb.install.activityflows.feedback.service

import com.amazon.kfb.install.R

class ServiceCallFeedbackSecondaryReasonFragment : ServiceCallFeedbackItemListAbstractFragment() {
    override val logTag: String = "ServiceCallFeedbackSecondaryReasonFragment"
    override val titleRes: Int = R.string.select_reason_best_describes_issue

    override fun onBindingReady() {
        viewModel.selectedSecondaryReason.value = null
    }

    override fun observeItems() {
        // Each non-null emission replaces every row, because populateItems removes the existing
        // views first. A null emission is reported as an IllegalStateException.
        viewModel.availableSecondaryReasons.observe(viewLifecycleOwner) { reasons ->
            if (reasons != null) {
                populateItems(reasons.map { it.reason })
            } else {
                viewModel.postError(
                    IllegalStateException("The available secondary reasons were null")
                )
            }
        }
    }

    override fun onItemSelected(itemText: String) {
        viewModel.selectSecondaryReason(itemText)
    }
}
