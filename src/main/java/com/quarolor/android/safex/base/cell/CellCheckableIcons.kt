/*
 * Contract that turns a checked flag into a painter held in Compose State, so cells can swap
 * icons.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.painter.Painter

@Stable
interface CellCheckableIcons {

    @Composable
    fun checkableIcon(checked: Boolean): State<Painter>
}
