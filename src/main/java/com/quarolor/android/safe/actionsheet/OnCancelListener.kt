package com.quarolor.android.safe.actionsheet

import java.io.Serializable

/**
 * Action sheet listener, with the action sheet's custom payload as input
 */
interface OnCancelListener {
    /**
     * Called when the action sheet is canceled
     */
    fun onCancel(actionSheet: BaseActionSheetFragment, id: Int, payload: Serializable?)
}
