package com.amazon.kfb.install.activityflows.vcservice.nfccheck.power

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment

class VcServicePowerNfcCheckFailedFragment : AbstractNfcFailedFragment() {

    /**
     * Resolved lazily on first use. It throws if the fragment is not attached to an
     * AbstractNfcCheckActivity or its viewModel is null.
     */
    override val viewModel: AbstractNfcCheckViewModel by lazy {
        ((activity as? AbstractNfcCheckActivity)?.viewModel)!!
    }
    override val logTag: String = "VcServicePowerNfcCheckFailedFragment"

    override val text: String
        get() = getString(R.string.vc_service_power_nfc_check_failed_text)
    override val subText: String
        get() = getString(R.string.vc_service_power_nfc_check_failed_subtext)
    override val bottomText: String
        get() = getString(R.string.vc_service_unable_to_tap_panel)

    override val shouldShowButton = false //this variant of NFC check has no button
}
