/*
 * Base for installation details screens with input that could be lost: a close request shows a
 * leave-without-saving dialog with id 97816, and only a primary button press on that id calls the
 * subclass's onLeaveWithoutSaving; the secondary button does nothing, so the user stays on the
 * screen.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.base

import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractActivity
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable

abstract class InstallationDetailsSavePatternAbstractActivity<B : ViewDataBinding> :
    InstallationDetailsAbstractActivity<B>(), OnPrimaryButtonClickListener, OnSecondaryButtonClickListener {

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Any other dialog id falls through with no effect; subclasses that show their own dialogs
        // must override this to handle them.
        when (dialogId) {
            97816 -> onLeaveWithoutSaving()
        }
    }

    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
    }

    override fun onCloseRequested() {
        showBasicDialog(
            title = getString(R.string.nfc_pre_check_leave_without_saving_text),
            message = getString(R.string.nfc_pre_check_leave_without_saving_subtext),
            primaryButtonText = getString(R.string.leave_without_saving_primary_button),
            secondaryButtonText = getString(R.string.leave_without_saving_secondary_button),
            id = 97816
        )
    }

    /**
     * Called only after the user confirms leaving in the dialog.
     */
    protected abstract fun onLeaveWithoutSaving()

    override fun getMenuResId(): Int? {
        return R.menu.menu_icon_close
    }
}
