/*
 * Supplies the texts for the screen shown when a scan fails. It reads its view model from the
 * hosting NFC check activity and leaves the button and icon to the base fragment.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment

class LockboxServiceNfcCheckFailedFragment : AbstractNfcFailedFragment() {
    override val logTag = "LockboxServiceNfcCheckNotDetectedFragment"

    /**
     * Resolved once on first use. The !! throws a NullPointerException if the host is not an
     * AbstractNfcCheckActivity or has no view model.
     */
    private val checkViewModel : AbstractNfcCheckViewModel by lazy {
        (activity as? AbstractNfcCheckActivity)?.viewModel!!
    }

    override val viewModel: AbstractNfcCheckViewModel get() = checkViewModel

    override val text: String get() {
        return getString(R.string.nfc_pre_check_failure_text)
    }

    override val subText: String? get() {
        return getString(R.string.lockbox_service_nfc_falure_subtext)
    }

    override val bottomText: String? get() {
        return getString(R.string.unable_to_complete)
    }
}
