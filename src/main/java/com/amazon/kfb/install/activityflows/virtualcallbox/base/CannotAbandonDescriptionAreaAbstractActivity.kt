/*
 * Applies the cannot-abandon rule to description area screens: a close request builds a basic
 * dialog from the cannot-abandon strings, and since onPrimaryButtonClick ignores every dialog id,
 * pressing its button never closes the activity.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.base

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable

abstract class CannotAbandonDescriptionAreaAbstractActivity : DescriptionAreaAbstractActivity(),
    OnPrimaryButtonClickListener {

    override fun onCloseRequested() {
        // The id 1283 travels with the dialog, but no handler here checks it.
        showBasicDialog(
            title = getString(R.string.virtual_callbox_cannot_abandon_dialog_text),
            message = getString(R.string.virtual_callbox_cannot_abandon_dialog_subtext),
            primaryButtonText = getString(R.string.virtual_callbox_cannot_abandon_dialog_button_text),
            id = 1283
        )
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // do nothing
    }

    override fun getMenuResId(): Int? {
        return R.menu.menu_icon_close
    }

    companion object
}
