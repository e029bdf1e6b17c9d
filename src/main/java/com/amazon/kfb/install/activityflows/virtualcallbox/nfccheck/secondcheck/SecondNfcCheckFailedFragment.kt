/*
 * Builds the failure screen for the second NFC scan. It gives the shared failed-screen base its
 * title, description and call-support texts, and binds it to the activity's
 * SecondNfcCheckViewModel.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SecondNfcCheckFailedFragment : AbstractNfcFailedFragment() {
    override val logTag: String = "SecondNfcCheckFailedFragment"
    /**
     * activityViewModel resolves the instance owned by SecondNfcCheckActivity instead of creating
     * one scoped to this fragment.
     */
    private val viewModelLazy = activityViewModel<SecondNfcCheckViewModel>()

    override val text: String
        get() = getString(R.string.vc_second_nfc_scan_failure_title)

    override val subText: String
        get() = getString(R.string.vc_second_nfc_scan_failure_description)

    override val bottomText: String
        get() = getString(R.string.call_support)

    override val viewModel: SecondNfcCheckViewModel
        get() = viewModelLazy.value
}
