/*
 * Pre-check NFC-not-enabled screen; a retry is reported as the got-it click to the activity-scoped
 * view model.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcNotEnabledFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NfcPreCheckNfcNotEnabledFragment : AbstractNfcNotEnabledFragment() {

    override val logTag = "NfcPreCheckNfcNotEnabledFragment"

    /**
     * The same instance that NfcPreCheckActivity created from its extras.
     */
    override val viewModel: NfcPreCheckViewModel by activityViewModel<NfcPreCheckViewModel>()

    override fun onTryAgain() {
        viewModel.onNfcNotEnabledGotItClicked()
    }
}
