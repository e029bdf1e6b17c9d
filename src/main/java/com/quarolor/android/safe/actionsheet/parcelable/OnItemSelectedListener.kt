package com.quarolor.android.safe.actionsheet.parcelable

import android.os.Parcelable
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment

/**
 * Action sheet listener, with the action sheet's custom payload and the item's payload as input
 */
interface OnItemSelectedListener {
    /**
     * Called when an item is selected
     */
    fun onItemSelected(
        actionSheet: BaseActionSheetFragment,
        id: Int,
        position: Int,
        actionSheetPayload: Parcelable?,
        itemPayload: Parcelable?
    )
}
