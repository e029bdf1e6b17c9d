/*
 * Supplies the lockbox assignment success title to the shared success screen, reusing the host
 * activity's view model.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignnfc

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcSuccessFragment

class LockboxAssignNfcSuccessFragment : AbstractNfcSuccessFragment() {
    private val tag = "LockboxAssignNfcSuccessFragment"
    /**
     * This is read from the hosting activity on first use and throws if that host is not an
     * AbstractNfcCheckActivity.
     */
    private val nfcCheckViewModel by lazy { (activity as? AbstractNfcCheckActivity)?.viewModel!! }

    override val logTag get() = tag
    override val viewModel get() = nfcCheckViewModel
    override val text get() = getString(R.string.lockbox_assign_nfc_success_title)
    override val shouldShowCheckIcon get() = true
}
