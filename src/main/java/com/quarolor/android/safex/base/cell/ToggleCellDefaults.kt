/*
 * Supplies two composable default painters from SafePainter, one returned for the error
 * placeholder and one for the loading placeholder.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.quarolor.android.safex.base.resources.SafePainter

object ToggleCellDefaults {

    @Composable
    fun errorPlaceholder(): Painter {
        return SafePainter.error56()
    }

    @Composable
    fun loadingPlaceholder(): Painter {
        return SafePainter.pulsingBlue56()
    }

}
