/*
 * Gives the success screen its title and, through a fixed flag, asks the base fragment to show the
 * check icon.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcSuccessFragment

class LockboxServiceNfcCheckSuccessFragment : AbstractNfcSuccessFragment() {
    override val logTag = "LockboxServiceNfcCheckSuccessFragment"

    /**
     * Fixed at true, so shouldShowCheckIcon is always true.
     */
    private val autoAdvance = true

    /**
     * Resolved lazily from the host activity, this throws a NullPointerException when hosted
     * elsewhere.
     */
    private val checkViewModel : AbstractNfcCheckViewModel by lazy {
        (activity as? AbstractNfcCheckActivity)?.viewModel!!
    }

    override val viewModel: AbstractNfcCheckViewModel get() = checkViewModel

    override val text: String get() {
        return getString(R.string.lockbox_service_nfc_check_success_title)
    }

    override val shouldShowCheckIcon get() = autoAdvance
}
