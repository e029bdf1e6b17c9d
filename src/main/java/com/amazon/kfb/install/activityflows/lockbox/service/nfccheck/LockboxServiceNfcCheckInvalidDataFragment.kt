/*
 * Shown for the InvalidTagScan event. It gives a warning icon, an invalid-data title and subtext,
 * the unable-to-complete bottom text, and no button.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment

class LockboxServiceNfcCheckInvalidDataFragment: AbstractNfcFailedFragment() {
    override val logTag = "LockboxServiceNfcCheckInvalidDataFragment"

    /**
     * Cached after first access from the host activity, this throws a NullPointerException when
     * there is no NFC check host.
     */
    private val checkViewModel : AbstractNfcCheckViewModel by lazy {
        (activity as? AbstractNfcCheckActivity)?.viewModel!!
    }

    override val viewModel: AbstractNfcCheckViewModel get() = checkViewModel

    override val text: String get() {
        return getString(R.string.lockbox_service_nfc_check_invalid_data_title)
    }

    override val subText: String? get() {
        return getString(R.string.lockbox_service_nfc_check_invalid_data_subtext)
    }

    override val bottomText: String? get() {
        return getString(R.string.unable_to_complete)
    }

    override val shouldShowButton: Boolean get() {
        return false
    }

    /**
     * Loaded on each access. requireContext throws an IllegalStateException if the fragment is not
     * attached.
     */
    override val icon: Drawable? get() {
        return ContextCompat.getDrawable(requireContext(), R.drawable.warning)
    }
}
