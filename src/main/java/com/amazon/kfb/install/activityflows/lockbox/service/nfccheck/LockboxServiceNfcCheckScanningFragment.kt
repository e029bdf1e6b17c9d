package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcScanningFragment

class LockboxServiceNfcCheckScanningFragment: AbstractNfcScanningFragment() {
    override val logTag = "LockboxServiceNfcCheckScanningFragment"

    /**
     * The activity's view model is shared; reading it throws unless the host is an
     * AbstractNfcCheckActivity.
     */
    private val checkViewModel : AbstractNfcCheckViewModel by lazy {
        (activity as? AbstractNfcCheckActivity)?.getCheckViewModel()!!
    }

    /**
     * Delegates so both accessors return the same instance.
     */
    override fun getViewModel(): ViewModel = getScanningViewModel()

    override fun getScanningViewModel(): AbstractNfcCheckViewModel = checkViewModel

    override fun getIcon(): Drawable? {
        return ContextCompat.getDrawable(requireContext(), R.drawable.mobile_signal_strength_high)
    }

    override fun getText(): String? {
        return getString(R.string.lockbox_service_nfc_check_title)
    }

    override fun getSubText(): String? {
        // This flow shows no subtext under the scanning title.
        return null
    }
}
