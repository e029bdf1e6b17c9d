/*
 * Shows the lockbox-specific text for a failed NFC scan, reusing the host activity's view model.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignnfc

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment

class LockboxAssignNfcFailedFragment : AbstractNfcFailedFragment() {
    private val tag = "LockboxAssignNfcNotDetectedFragment"
    private val nfcCheckViewModel by lazy {
        // The view model belongs to the host activity. The `!!` throws if the host is not an
        // AbstractNfcCheckActivity or if the fragment is not attached when this is first read.
        return@lazy (activity as? AbstractNfcCheckActivity)?.viewModel!!
    }

    override val logTag get() = tag
    override val viewModel get() = nfcCheckViewModel
    override val text get() = getString(R.string.nfc_pre_check_failure_text)
    override val subText get() = getString(R.string.lockbox_service_nfc_falure_subtext)
    override val bottomText get() = getString(R.string.unable_to_complete)
}
