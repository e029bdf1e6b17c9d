/*
 * Shows the failure screen after a directory validation scan fails, using text from string
 * resources. It gets the activity's view model through activityViewModel, so it acts on the same
 * instance the activity uses.
 */
package com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcFailedFragment

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DirectoryValidationNfcCheckFailedFragment : AbstractNfcFailedFragment() {
    private val tag = "DirectoryValidationNfcCheckFailedFragment"
    override val logTag = tag
    /**
     * These getters call getString on each access, so they need the fragment to be attached to a
     * context.
     */
    override val text: String get() = getString(R.string.vc_second_nfc_scan_failure_title)
    override val subText: String get() = getString(R.string.vc_second_nfc_scan_failure_description)
    override val bottomText: String get() = getString(R.string.call_support)

    override val viewModel: DirectoryValidationWithNfcViewModel by activityViewModel()

}
