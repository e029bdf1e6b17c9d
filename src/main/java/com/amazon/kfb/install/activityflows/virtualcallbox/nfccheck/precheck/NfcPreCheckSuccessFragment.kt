/*
 * Plugs the pre-check flow into the shared NFC success fragment by supplying only a log tag and
 * the activity-scoped pre-check view model.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcSuccessFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NfcPreCheckSuccessFragment : AbstractNfcSuccessFragment() {
    private val tag = NfcPreCheckSuccessFragment::class.java.simpleName
    override val logTag: String
        get() = tag

    /**
     * This is the same activity-scoped instance the scanning fragment gets.
     */
    override val viewModel by activityViewModel<NfcPreCheckViewModel>()



}
