/*
 * Contract giving an icon color as Compose State for each combination of the enabled and checked
 * flags.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
interface CellIconColors {

    @Composable
    fun iconColor(enabled: Boolean, checked: Boolean): State<Color>
}
