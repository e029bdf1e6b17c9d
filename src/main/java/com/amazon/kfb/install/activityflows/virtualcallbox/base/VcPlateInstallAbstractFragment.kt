package com.amazon.kfb.install.activityflows.virtualcallbox.base

import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R

/**
 * An abstract [Fragment] that contains boilerplate functionality for virtual call box install and
 * parts replacement screens.
 *
 * @param B is the [ViewDataBinding] for the fragment
 */
abstract class VcPlateInstallAbstractFragment<B : ViewDataBinding> : SavePatternDescriptionAreaAbstractFragment<B>() {

    override fun getTitle() = R.string.virtual_callbox_common_toolbar_title

    /**
     * Always reports unsaved changes, whatever the screen holds.
     */
    override fun hasUnsavedChanges() = true

    /**
     * This is the same leave-without-saving dialog as the activity's, but with id 97816. The
     * activity's 8817 branch therefore does not handle its primary button.
     */
    override fun saveAndExit() = showBasicDialog(
        message = getString(R.string.nfc_pre_check_leave_without_saving_text),
        title = getString(R.string.nfc_pre_check_leave_without_saving_subtext),
        primaryButtonText = getString(R.string.leave_without_saving_primary_button),
        secondaryButtonText = getString(R.string.leave_without_saving_secondary_button),
        id = 97816
    )

    override fun isBackButtonEnabled(): Boolean = true
    override fun isCloseButtonEnabled(): Boolean = true
}
