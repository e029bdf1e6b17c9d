/*
 * Builds the default content padding, which is 18 dp above and below and none at the sides; any
 * side can be overridden by argument.
 */
package com.quarolor.android.safex.base.internal.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object MainLayoutDefaults {
    @Suppress("MagicNumber")
    fun contentPadding(
        start: Dp = 0.dp,
        top: Dp = 18.dp,
        end: Dp = 0.dp,
        bottom: Dp = 18.dp
    ) = PaddingValues(start, top, end, bottom)
}
