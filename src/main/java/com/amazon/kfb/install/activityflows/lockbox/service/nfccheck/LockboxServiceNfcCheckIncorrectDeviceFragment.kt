/*
 * Shown when the activity receives the incorrect-device event. It gives its own title and subtext,
 * uses the same unable-to-complete bottom text as the failure screen, and hides the button.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment

class LockboxServiceNfcCheckIncorrectDeviceFragment: AbstractNfcFailedFragment() {
    override val logTag = "LockboxServiceNfcCheckIncorrectDeviceFragment"

    /**
     * Looked up lazily from the host activity, this fails with a NullPointerException if the host
     * is of another type.
     */
    private val checkViewModel : AbstractNfcCheckViewModel by lazy {
        (activity as? AbstractNfcCheckActivity)?.viewModel!!
    }

    override val viewModel: AbstractNfcCheckViewModel get() = checkViewModel

    override val text: String get() {
        return getString(R.string.lockbox_service_nfc_check_incorrect_device_title)
    }

    override val subText: String? get() {
        return getString(R.string.lockbox_service_nfc_check_incorrect_device_subtext)
    }

    override val bottomText: String? get() {
        return getString(R.string.unable_to_complete)
    }

    override val shouldShowButton: Boolean get() {
        return false
    }
}
