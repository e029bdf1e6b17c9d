/*
 * Supplies the pre-check scanning screen's icon, heading and subtext to the shared NFC scanning
 * fragment base, and binds that screen to the pre-check view model held by the host activity.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcScanningFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NfcPreCheckScanningFragment : AbstractNfcScanningFragment() {
    private val tag = NfcPreCheckScanningFragment::class.java.simpleName
    override val logTag: String
        get() = tag

    /**
     * Koin resolves this from the activity's scope, so fragments in the same activity that request
     * NfcPreCheckViewModel get one shared instance.
     */
    override val viewModel by activityViewModel<NfcPreCheckViewModel>()

    /**
     * Getters run on each access, and requireContext throws if the fragment is not attached.
     */
    override val icon: Drawable?
        get() = ContextCompat.getDrawable(requireContext(), R.drawable.test_device)

    override val subText: String
        get() = getString(R.string.nfc_pre_check_scanning_subtext)

    override val text: String
        get() = getString(R.string.nfc_pre_check_scanning_text)
}
