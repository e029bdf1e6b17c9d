/*
 * Supplies the icon and texts for the directory validation NFC scanning screen to the abstract
 * scanning fragment, which drives the scan with the shared DirectoryValidationWithNfcViewModel.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcScanningFragment
import com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation.DirectoryValidationWithNfcViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VcServiceDirectoryValidationNfcScanningFragment : AbstractNfcScanningFragment() {

    /**
     * activityViewModel returns the instance scoped to the host activity, so this fragment shares
     * one view model with that activity instead of owning its own.
     */
    override val viewModel: DirectoryValidationWithNfcViewModel by activityViewModel()

    override val logTag: String = VcServiceDirectoryValidationNfcScanningFragment::class.java.simpleName

    /**
     * These getters re-read resources on every access, and requireContext throws if the fragment
     * is not attached.
     */
    override val icon: Drawable?
        get() = ContextCompat.getDrawable(requireContext(), R.drawable.mobile_signal_strength_high)

    override val subText: String
        get() = getString(R.string.vc_nfc_second_check_scanning_subtext)

    override val text: String
        get() = getString(R.string.vc_nfc_second_check_scanning_text)
}
