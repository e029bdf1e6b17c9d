/*
 * Lists the shared view model's available resolutions as tappable rows and sends the tapped text
 * to selectResolution. The stored resolution is reset to null when the binding is ready.
 */
package com.amazon.kfb.install.activityflows.feedback.service

import com.amazon.kfb.install.R

class ServiceCallFeedbackResolutionFragment : ServiceCallFeedbackItemListAbstractFragment() {
    override val logTag: String = "ServiceCallFeedbackResolutionFragment"
    override val titleRes: Int = R.string.what_did_you_do_to_resolve

    override fun onBindingReady() {
        viewModel.selectedResolution.value = null
    }

    override fun observeItems() {
        viewModel.availableResolutions.observe(viewLifecycleOwner) { resolutions ->
            if (resolutions != null) {
                populateItems(resolutions.map { it.resolution })
            } else {
                // A null list skips populateItems, so any rows from an earlier emission stay on
                // screen while the failure goes to postError.
                viewModel.postError(
                    IllegalStateException("The available resolutions were null")
                )
            }
        }
    }

    override fun onItemSelected(itemText: String) {
        viewModel.selectResolution(itemText)
    }
}
