package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TextFieldCell {
    object Tags {
        const val TextField: String = "TextFieldCell:text-field"
    }

    /**
     * Only start and bottom can be set; top and end padding stay zero.
     */
    fun contentPadding(start: Dp = 0.dp, bottom: Dp = 0.dp): PaddingValues =
        PaddingValues(start = start, bottom = bottom)
}
