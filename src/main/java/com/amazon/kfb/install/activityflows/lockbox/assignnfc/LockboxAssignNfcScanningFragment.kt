/*
 * Provides the lockbox prompt and signal-strength icon for the waiting-to-scan screen, reusing the
 * host activity's view model.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignnfc

import androidx.core.content.ContextCompat

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcScanningFragment

class LockboxAssignNfcScanningFragment : AbstractNfcScanningFragment() {
    private val tag = "LockboxAssignNfcScanningFragment"
    /**
     * This is resolved lazily from the host activity. The `!!` throws if the host is not an
     * AbstractNfcCheckActivity.
     */
    private val nfcCheckViewModel by lazy { (activity as? AbstractNfcCheckActivity)?.viewModel!! }

    override val logTag get() = tag
    override val viewModel get() = nfcCheckViewModel
    override val text get() = getString(R.string.lockbox_service_nfc_check_title)
    /**
     * The explicit nullable type lets this override return null, so no subtext is supplied.
     */
    override val subText: String? get() = null
    override val icon get() =
        ContextCompat.getDrawable(requireContext(), R.drawable.mobile_signal_strength_high)
}
