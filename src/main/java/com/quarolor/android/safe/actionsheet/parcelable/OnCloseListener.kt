package com.quarolor.android.safe.actionsheet.parcelable

import android.os.Parcelable
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment

/**
 * Action sheet listener, with the action sheet's custom payload as input
 */
interface OnCloseListener {
    /**
     * Called when the action sheet is closed
     */
    fun onClose(actionSheet: BaseActionSheetFragment, id: Int, payload: Parcelable?)
}
