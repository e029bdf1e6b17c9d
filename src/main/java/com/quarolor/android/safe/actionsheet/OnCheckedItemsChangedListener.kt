package com.quarolor.android.safe.actionsheet

import java.io.Serializable

/**
 * Action sheet listener, with the action sheet's custom payload and the checked item positions as input
 */
interface OnCheckedItemsChangedListener {
    /**
     * Called when the checked items change
     */
    fun onCheckedItemsChanged(actionSheet: BaseActionSheetFragment, id: Int, checkedPositions: Set<Int>, payload: Serializable?)
}
