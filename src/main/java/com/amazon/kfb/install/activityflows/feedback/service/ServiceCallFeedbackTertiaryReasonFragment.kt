/*
 * Lists the shared view model's available tertiary reasons as tappable rows and forwards the
 * tapped text to selectTertiaryReason. The stored tertiary reason is reset to null when the
 * binding is ready.
 */
package com.amazon.kfb.install.activityflows.feedback.service

import com.amazon.kfb.install.R

class ServiceCallFeedbackTertiaryReasonFragment : ServiceCallFeedbackItemListAbstractFragment() {
    override val logTag: String = "ServiceCallFeedbackTertiaryReasonFragment"
    override val titleRes: Int = R.string.select_an_additional_reason_to_explain

    override fun onBindingReady() {
        viewModel.selectedTertiaryReason.value = null
    }

    override fun observeItems() {
        viewModel.availableTertiaryReasons.observe(viewLifecycleOwner) { reasons ->
            if (reasons != null) {
                populateItems(reasons.map { it.reason })
            } else {
                // Nothing is rebuilt here, so rows from the last non-null list remain visible
                // after the error is posted.
                viewModel.postError(
                    IllegalStateException("The available tertiary reasons were null")
                )
            }
        }
    }

    override fun onItemSelected(itemText: String) {
        viewModel.selectTertiaryReason(itemText)
    }
}
