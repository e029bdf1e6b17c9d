/*
 * Failure screen of the pre-check, supplying the pre-check failure texts and a scan-new-device
 * prompt.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NfcPreCheckFailedFragment : AbstractNfcFailedFragment() {

    override val logTag = "NfcPreCheckFailedFragment"

    /**
     * Shares the host activity's view model instance.
     */
    override val viewModel: NfcPreCheckViewModel by activityViewModel<NfcPreCheckViewModel>()

    /**
     * These getters read resources on each access, so they need the fragment attached.
     */
    override val text: String get() = getString(R.string.nfc_pre_check_failure_text)

    override val subText: String get() = getString(R.string.nfc_pre_check_failure_subtext)

    override val bottomText: String get() = getString(R.string.scan_new_device)
}
