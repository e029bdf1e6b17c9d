/*
 * Failure screen for the service NFC check. It supplies the headline, subtext and bottom text that
 * the shared failed-fragment base shows, and it uses the view model owned by the hosting NFC check
 * activity, so the fragment and activity share one scan state.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.common

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment

class VcServiceNfcCheckFailedFragment : AbstractNfcFailedFragment() {
    override val logTag = "VcServicePowerNfcCheckFailedFragment"
    override val viewModel: AbstractNfcCheckViewModel by lazy {
        findActivityViewModel(this@VcServiceNfcCheckFailedFragment)
    }
    override val bottomText: String
        get() = getString(R.string.vc_service_unable_to_tap_panel)
    override val subText: String
        get() = getString(R.string.nfc_pre_check_failure_subtext)
    override val text: String
        get() = getString(R.string.nfc_pre_check_failure_text)

    companion object {
        private fun findActivityViewModel(fragment: VcServiceNfcCheckFailedFragment): AbstractNfcCheckViewModel {
            val activity = fragment.activity as? AbstractNfcCheckActivity
            // The safe cast gives null for any other host or an unattached fragment, and the !!
            // then throws, so this lookup only works inside an AbstractNfcCheckActivity.
            return activity?.viewModel!!
        }
    }
}
