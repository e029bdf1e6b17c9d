package com.quarolor.android.safex.base.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object ButtonDefaults {

    /**
     * Width bounds run from 132dp to 512dp. MinWidth must not exceed MaxWidth.
     */
    val MinWidth = 132.dp

    val MaxWidth = 512.dp

    /**
     * The content padding used by the Button.
     */
    val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
}
