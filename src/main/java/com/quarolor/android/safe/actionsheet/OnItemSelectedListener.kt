package com.quarolor.android.safe.actionsheet

import java.io.Serializable

/**
 * Action sheet listener, with the action sheet's custom payload and the selected item position as input
 */
interface OnItemSelectedListener {
    /**
     * Called when an item is selected
     */
    fun onItemSelected(actionSheet: BaseActionSheetFragment, id: Int, position: Int, payload: Serializable?)
}
