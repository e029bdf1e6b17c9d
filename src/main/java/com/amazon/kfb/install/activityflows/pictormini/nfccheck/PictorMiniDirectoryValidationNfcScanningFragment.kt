/*
 * Supplies the prompt text, icon and subtitle that AbstractNfcScanningFragment shows while waiting
 * for an NFC tap. It binds to the DirectoryValidationWithNfcViewModel owned by the host activity.
 */
package com.amazon.kfb.install.activityflows.pictormini.nfccheck

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcScanningFragment
import com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation.DirectoryValidationWithNfcViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Fragment to show scanning for NFC tag
 */
class PictorMiniDirectoryValidationNfcScanningFragment : AbstractNfcScanningFragment() {
    private val tag = "PictorMiniLastNfcCheckScanningFragment"
    override val logTag: String get() = tag

    /**
     * activityViewModel resolves through Koin the instance scoped to the hosting activity, so scan
     * state is shared with it, not held per fragment.
     */
    override val viewModel: DirectoryValidationWithNfcViewModel by activityViewModel()

    override val text: String get() {
        return getString(R.string.pm_last_nfc_tap_title)
    }

    override val icon: Drawable get() {
        // requireContext throws while the fragment is detached, and the !! throws if the drawable
        // fails to load, so read this only while attached.
        return ContextCompat.getDrawable(requireContext(), R.drawable.mobile_signal_strength_high)!!
    }

    override val subText: String get() {
        return getString(R.string.pm_last_nfc_subtitle)
    }
}
