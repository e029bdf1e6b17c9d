package com.quarolor.android.safe.actionsheet.parcelable

import android.os.Parcelable
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment

/**
 * Action sheet listener, with the action sheet's custom payload as input
 */
interface OnDismissListener {
    /**
     * Called when the action sheet is dismissed
     */
    fun onDismiss(actionSheet: BaseActionSheetFragment, id: Int, payload: Parcelable?)
}
