/*
 * Shows the scanning screen for the last NFC check with a signal icon and text, sharing the
 * activity's view model so scan results land in the same state.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.AbstractNfcScanningFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VcServiceLastNfcCheckScanningFragment : AbstractNfcScanningFragment() {

    override val logTag: String = "VcServiceLastNfcCheckScanningFragment"

    private val viewModelLazy: Lazy<VcServiceLastNfcCheckViewModel> = activityViewModel()
    override val viewModel: VcServiceLastNfcCheckViewModel
        get() = viewModelLazy.value

    /**
     * Each getter runs on every access; requireContext and getString throw if the fragment is not
     * attached.
     */
    override val icon: Drawable?
        get() = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.mobile_signal_strength_high
        )
    override val text: String
        get() = getString(R.string.vc_nfc_second_check_scanning_text)
    override val subText: String
        get() = getString(R.string.vc_nfc_second_check_scanning_subtext)
}
