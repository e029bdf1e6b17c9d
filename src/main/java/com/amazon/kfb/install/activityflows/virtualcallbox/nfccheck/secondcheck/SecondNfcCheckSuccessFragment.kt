/*
 * Binds the inherited NFC success screen to the second-check view model, which Koin fetches from
 * the host activity's scope so that it shares state with the activity's other fragments.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcSuccessFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Success fragment for Second NFC check
 */
class SecondNfcCheckSuccessFragment : AbstractNfcSuccessFragment() {
    private val tag = "SecondNfcCheckSuccessFragment"

    override val logTag: String = tag

    override val viewModel: SecondNfcCheckViewModel by activityViewModel()
}
