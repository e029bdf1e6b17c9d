/*
 * Supplies the scanning screen's text, subtext and signal icon to the base scanning fragment.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcScanningFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Scanning screen for the second check. viewModel resolves to the activity's shared
 * SecondNfcCheckViewModel.
 */
class SecondNfcCheckScanningFragment : AbstractNfcScanningFragment() {

    override val logTag = "SecondNfcCheckScanningFragment"
    /**
     * The instance is resolved lazily on the first read of viewModel, from the hosting activity's
     * scope.
     */
    private val viewModelLazy = activityViewModel<SecondNfcCheckViewModel>()

    override val text: String
        get() = getString(R.string.vc_nfc_second_check_scanning_text)

    override val subText: String
        get() = getString(R.string.vc_nfc_second_check_scanning_subtext)

    /**
     * requireContext throws if the fragment is not attached, so the icon is only read while it is
     * attached; getDrawable may return null, which is why the type is nullable.
     */
    override val icon: Drawable?
        get() = ContextCompat.getDrawable(requireContext(), R.drawable.mobile_signal_strength_high)

    override val viewModel: SecondNfcCheckViewModel
        get() = viewModelLazy.value
}
