/*
 * Shows the failure screen for the last NFC scan with call support text on its bottom action,
 * sharing the activity's view model so the screen's actions reach the same state as the scan.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.AbstractNfcFailedFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VcServiceLastNfcCheckFailedFragment : AbstractNfcFailedFragment() {

    override val logTag = "VcServiceLastNfcCheckFailedFragment"

    /**
     * Resolved on first access of viewModel, so it needs the fragment attached to its activity.
     */
    private val viewModelLazy: Lazy<VcServiceLastNfcCheckViewModel> = activityViewModel()
    override val viewModel: VcServiceLastNfcCheckViewModel
        get() = viewModelLazy.value

    override val bottomText: String
        get() = getString(R.string.call_support)
    override val subText: String
        get() = getString(R.string.vc_second_nfc_scan_failure_description)
    override val title: String
        get() = getString(R.string.vc_second_nfc_scan_failure_title)

}
