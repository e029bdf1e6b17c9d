/*
 * Shows a warning screen when the scanned tag gave no DSN or belongs to a device that is not in
 * NOT_INSTALLED status. It uses the host activity's view model.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignnfc

import androidx.core.content.ContextCompat

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment

class LockboxAssignNfcInvalidDataFragment : AbstractNfcFailedFragment() {

    private val tag = "LockboxAssignNfcInvalidDataFragment"
    /**
     * This is evaluated on first access. It fails with a null-pointer error unless the fragment is
     * attached to an AbstractNfcCheckActivity.
     */
    private val nfcCheckViewModel by lazy { (activity as? AbstractNfcCheckActivity)?.viewModel!! }

    override val logTag get() = tag
    override val viewModel get() = nfcCheckViewModel
    override val text get() = getString(R.string.lockbox_service_nfc_check_invalid_data_title)
    override val subText get() = getString(R.string.lockbox_service_nfc_check_invalid_data_subtext)
    override val icon get() = ContextCompat.getDrawable(requireContext(), R.drawable.warning)
    override val bottomText get() = getString(R.string.unable_to_complete)
    /**
     * Returning false tells the base fragment not to show its button on this screen.
     */
    override val shouldShowButton get() = false
}
