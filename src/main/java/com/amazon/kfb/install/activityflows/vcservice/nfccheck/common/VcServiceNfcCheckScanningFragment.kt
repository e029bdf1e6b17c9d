/*
 * Scanning screen for the service NFC check. It gives the shared scanning-fragment base an icon
 * and two strings, and it exposes the hosting activity's NFC check view model, so scan progress
 * lives with the activity rather than the fragment.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.common

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcScanningFragment

class VcServiceNfcCheckScanningFragment : AbstractNfcScanningFragment() {
    override val logTag = "VcServiceFirstNfcCheckScanningFragment"

    override val icon: Drawable?
        get() = ContextCompat.getDrawable(requireContext(), R.drawable.device_signal_strength)

    /**
     * Delegates to the private lazy property, so the activity lookup runs once, on first access.
     * It does not run at construction, when no activity is attached yet.
     */
    override val viewModel: AbstractNfcCheckViewModel
        get() = nfcCheckViewModel

    private val nfcCheckViewModel: AbstractNfcCheckViewModel by lazy {
        findActivityViewModel(this@VcServiceNfcCheckScanningFragment)
    }

    override val subText: String
        get() = getString(R.string.vc_service_nfc_check_scanning_subtitle)

    override val text: String
        get() = getString(R.string.vc_service_nfc_check_scanning_title)

    companion object {
        private fun findActivityViewModel(fragment: VcServiceNfcCheckScanningFragment): AbstractNfcCheckViewModel {

            val activity = fragment.activity as? AbstractNfcCheckActivity

            return activity?.viewModel!!
        }
    }
}
