/*
 * Supplies a shared default padding for callout cards: 24 dp at start, end and bottom, none on
 * top.
 */
package com.quarolor.android.safex.base.card

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object CalloutCardDefaults {
    val Padding = PaddingValues(
        start = 24.dp,
        top = 0.dp,
        end = 24.dp,
        bottom = 24.dp
    )
}
