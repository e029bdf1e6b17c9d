package com.quarolor.android.safe.actionsheet.parcelable

import android.os.Parcelable
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment

/**
 * Action sheet listener, with the action sheet's custom payload and the selected items' payloads as input
 */
interface OnItemsSelectedListener {
    /**
     * Called when items are selected
     */
    fun onItemsSelected(
        actionSheet: BaseActionSheetFragment,
        id: Int,
        selectedPositions: Set<Int>,
        actionSheetPayload: Parcelable?,
        selectedItemsPayloads: List<Parcelable?>
    )
}
