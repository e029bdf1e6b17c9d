package com.quarolor.android.safe.actionsheet.parcelable

import android.os.Parcelable
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment

/**
 * Action sheet listener, with the action sheet's custom payload as input
 */
interface OnCancelListener {
    /**
     * Called when the action sheet is canceled
     */
    fun onCancel(actionSheet: BaseActionSheetFragment, id: Int, payload: Parcelable?)
}
