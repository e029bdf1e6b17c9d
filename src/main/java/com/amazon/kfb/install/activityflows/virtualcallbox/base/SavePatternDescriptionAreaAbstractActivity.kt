/*
 * Description area base with a leave-without-saving guard: onCreate calls the subclass's
 * initContent after the base setup, a close request shows the leave-without-saving dialog with id
 * 97816, and a primary button press on that id calls onDiscardConfirmed, while the secondary
 * button keeps the user on the screen.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.base

import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable

abstract class SavePatternDescriptionAreaAbstractActivity : DescriptionAreaAbstractActivity(),
    OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so whatever the base class sets up there already exists when
        // initContent fills the content.
        initContent()
    }

    protected abstract fun initContent()

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Other dialog ids are ignored here.
            97816 -> onDiscardConfirmed()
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
     * Called only after the user confirms discarding in the leave dialog.
     */
    protected abstract fun onDiscardConfirmed()

    override fun getMenuResId(): Int? {
        return R.menu.menu_icon_close
    }
}
