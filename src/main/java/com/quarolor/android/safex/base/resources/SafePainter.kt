/*
 * Composable painter factories that forward fixed or caller-given sizes to loading helpers. The
 * error and pulsingBlue variants differ only in the size they pass, and spinner returns the vector
 * spinner built in this package.
 */
package com.quarolor.android.safex.base.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.loading._error
import com.quarolor.android.safex.base.loading._pulsingBlue

object SafePainter {
    /**
     * width defaults to Dp.Unspecified, and paddingRatio is passed on unchanged as iconSize.
     */
    @Composable
    fun error(width: Dp = Dp.Unspecified, paddingRatio: IconSize = IconSize.Size24): Painter =
        _error(bgSize = width, iconSize = paddingRatio)

    @Composable
    internal fun error56() =
        _error(bgSize = 56.dp, iconSize = IconSize.Size24)

    @Composable
    internal fun error72() =
        _error(bgSize = 72.dp, iconSize = IconSize.Size24)

    @Composable
    fun pulsingBlue() = _pulsingBlue(squareSize = 9999.dp)

    @Composable
    fun pulsingBlue56() =
        _pulsingBlue(squareSize = 56.dp)

    @Composable
    fun pulsingBlue72() =
        _pulsingBlue(squareSize = 72.dp)

    @Composable
    fun spinner() = _spinner()
}
