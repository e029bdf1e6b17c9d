/*
 * Success screen of the basic NFC check, reading state from the host activity's shared view model
 * and asking for the check icon.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcSuccessFragment

class BasicNfcCheckSuccessFragment : AbstractNfcSuccessFragment() {

    override val logTag = "BasicNfcCheckSuccessFragment"

    /**
     * Lazy, so it is first resolved only once the fragment has a host activity.
     */
    override val viewModel: AbstractNfcCheckViewModel by lazy { createViewModel(this) }

    override val shouldShowCheckIcon: Boolean = true

    // Shares the view model of the hosting NFC check activity.
    private fun createViewModel(
        fragment: BasicNfcCheckSuccessFragment
    ): AbstractNfcCheckViewModel {
        // Throws NullPointerException if the host is not an AbstractNfcCheckActivity.
        return (fragment.activity as? AbstractNfcCheckActivity)?.viewModel!!
    }
}
