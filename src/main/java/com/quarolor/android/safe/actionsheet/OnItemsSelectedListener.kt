package com.quarolor.android.safe.actionsheet

import java.io.Serializable

/**
 * Action sheet listener, with the action sheet's custom payload and the selected item positions as input
 */
interface OnItemsSelectedListener {
    /**
     * Called when items are selected
     */
    fun onItemsSelected(actionSheet: BaseActionSheetFragment, id: Int, selectedPositions: Set<Int>, payload: Serializable?)
}
