/*
 * Chooses a cell's checkable icon from two painters according to the checked flag and returns it
 * as Compose state.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.painter.Painter

@Stable
internal class DefaultCellCheckableIcons(
    private val checkedIcon: Painter,
    private val uncheckedIcon: Painter
) : CellCheckableIcons {

    /**
     * rememberUpdatedState keeps one State across recompositions and updates its value when
     * checked flips.
     */
    @Composable
    override fun checkableIcon(checked: Boolean): State<Painter> =
        rememberUpdatedState(if (checked) checkedIcon else uncheckedIcon)
}
