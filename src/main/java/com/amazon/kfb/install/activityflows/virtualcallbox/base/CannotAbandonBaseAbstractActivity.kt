/*
 * Base for virtual callbox screens that can't be left by closing: the close menu item is shown, a
 * close request opens the cannot-abandon dialog, and its primary button does nothing, so the
 * screen stays open.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.base

import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable

abstract class CannotAbandonBaseAbstractActivity<B : ViewDataBinding> : LeoAbstractXmlBaseActivity<B>(), OnPrimaryButtonClickListener {

    override fun onCloseRequested() {
        DialogUtils.showVirtualCallboxCannotAbandonDialog(this)
    }

    /**
     * Ignores every dialog id, so the dialog's button never finishes this activity.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // do nothing
    }

    override fun getMenuResId(): Int? {
        return R.menu.menu_icon_close
    }
}
