/*
 * Shows the basic check's NFC-not-enabled screen and reports a retry to the host activity's view
 * model as the got-it click.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcNotEnabledFragment

class BasicNfcCheckNfcNotEnabledFragment : AbstractNfcNotEnabledFragment() {

    override val logTag = "BasicNfcCheckNfcNotEnabledFragment"

    /**
     * Resolved on first access, which must come after the fragment is attached to its activity,
     * not at construction.
     */
    override val viewModel: AbstractNfcCheckViewModel by lazy { createViewModel(this) }

    override fun onTryAgain() {
        viewModel.onNfcNotEnabledGotItClicked()
    }

    // Shares the view model of the hosting NFC check activity.
    private fun createViewModel(fragment: BasicNfcCheckNfcNotEnabledFragment): AbstractNfcCheckViewModel {
        // A missing host, or one that is not an AbstractNfcCheckActivity, ends in a
        // NullPointerException.
        return (fragment.activity as? AbstractNfcCheckActivity)?.viewModel!!
    }
}
