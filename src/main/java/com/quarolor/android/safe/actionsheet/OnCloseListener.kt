package com.quarolor.android.safe.actionsheet

import java.io.Serializable

/**
 * Action sheet listener, with the action sheet's custom payload as input
 */
interface OnCloseListener {
    /**
     * Called when the action sheet is closed
     */
    fun onClose(actionSheet: BaseActionSheetFragment, id: Int, payload: Serializable?)
}
