package com.quarolor.android.safe.actionsheet

import java.io.Serializable

/**
 * Action sheet listener, with the action sheet's custom payload as input
 */
interface OnDismissListener {
    /**
     * Called when the action sheet is dismissed
     */
    fun onDismiss(actionSheet: BaseActionSheetFragment, id: Int, payload: Serializable?)
}
