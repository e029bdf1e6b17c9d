/*
 * Fills in the scanning screen the activity shows on every resume, with a signal-strength icon and
 * a title. It takes its view model from the host activity.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcScanningFragment

class LockboxServiceNfcCheckScanningFragment: AbstractNfcScanningFragment() {
    override val logTag = "LockboxServiceNfcCheckScanningFragment"

    /**
     * This uses the same lazy host lookup as the result screens, so a missing or different host
     * throws a NullPointerException.
     */
    private val checkViewModel : AbstractNfcCheckViewModel by lazy {
        (activity as? AbstractNfcCheckActivity)?.viewModel!!
    }

    override val viewModel: AbstractNfcCheckViewModel get() = checkViewModel

    override val icon: Drawable? get() {
        return ContextCompat.getDrawable(requireContext(), R.drawable.mobile_signal_strength_high)
    }

    override val text: String? get() {
        return getString(R.string.lockbox_service_nfc_check_title)
    }

    /**
     * No subtext is given on this screen.
     */
    override val subText: String? get() {
        return null
    }
}
