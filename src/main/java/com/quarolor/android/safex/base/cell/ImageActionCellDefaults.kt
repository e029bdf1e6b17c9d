/*
 * Supplies default placeholder painters for an image action cell: a loading and an error painter,
 * plus a separate pair for the right image, each obtained from SafePainter during composition.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.quarolor.android.safex.base.resources.SafePainter

object ImageActionCellDefaults {
    @Composable
    fun loadingPlaceholder(): Painter = SafePainter.pulsingBlue56()

    @Composable
    fun errorPlaceholder(): Painter = SafePainter.error56()

    /**
     * The right-image variants use SafePainter's 72 painters instead of the 56 ones returned by
     * the default pair.
     */
    @Composable
    fun loadingPlaceholderRightImage(): Painter = SafePainter.pulsingBlue72()

    @Composable
    fun errorPlaceholderRightImage(): Painter = SafePainter.error72()
}
