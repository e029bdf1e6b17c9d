/*
 * Callback receiving an adapter position and whether that item became visible.
 */
package com.quarolor.android.safe

interface ItemVisibilityListener {
    fun onItemVisibilityChanged(
        adapterPosition: Int,
        visible: Boolean
    )
}
