/*
 * Builds the NFC-disabled screen for the second check, reusing the shared base screen with the
 * activity's view model.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcNotEnabledFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SecondNfcCheckNfcNotEnabledFragment : AbstractNfcNotEnabledFragment() {
    override val logTag: String = "SecondNfcCheckNfcNotEnabledFragment"
    private val viewModelLazy = activityViewModel<SecondNfcCheckViewModel>()

    override val viewModel: SecondNfcCheckViewModel
        get() = viewModelLazy.value

    override fun onTryAgain() {
        // Try again is reported to the view model as the "got it" action.
        viewModel.onNfcNotEnabledGotItClicked()
    }
}
