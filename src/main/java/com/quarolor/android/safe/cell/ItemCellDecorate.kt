/*
 * Dimension resource ids for a cell's left and right offsets, both defaulting to zero.
 */
package com.quarolor.android.safe.cell

import androidx.annotation.DimenRes

interface ItemCellDecorate {
    @get:DimenRes
    val leftOffset: Int
        get() = 0

    @get:DimenRes
    val rightOffset: Int
        get() = 0
}
