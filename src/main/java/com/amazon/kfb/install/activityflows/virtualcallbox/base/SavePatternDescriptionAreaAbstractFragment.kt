/*
 * Adds save-on-close to the description area fragment: the toolbar close button calls
 * finishActivity, which saves and exits when changes are pending and finishes otherwise; a primary
 * dialog click with id 97816 calls onLeaveConfirmed.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.base

import androidx.databinding.ViewDataBinding
import java.io.Serializable

abstract class SavePatternDescriptionAreaAbstractFragment<B : ViewDataBinding> :
    DescriptionAreaAbstractFragment<B>() {

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        if (dialogId == 97816) {

            onLeaveConfirmed()
        }
    }

    /**
     * With unsaved changes, saveAndExit must close the screen itself, since super.finishActivity
     * is skipped.
     */
    override fun finishActivity() {
        if (hasUnsavedChanges()) {
            saveAndExit()
        } else {
            super.finishActivity()
        }
    }

    protected abstract fun onLeaveConfirmed()

    protected abstract fun saveAndExit()

    protected abstract fun hasUnsavedChanges(): Boolean
}
