/*
 * Builds a black-filled square ImageVector whose viewport units equal its dp size, so path
 * coordinates map one to one onto dp.
 */
package com.quarolor.android.safex.base.resources

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp

fun SafeIcons.square(size: Dp): ImageVector {
    return ImageVector.Builder(
        name = "Square$size",
        defaultWidth = size,
        defaultHeight = size,
        viewportWidth = size.value,
        viewportHeight = size.value,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            // The path starts at (0, 0), so for size 24.dp it runs to (24, 0), (24, 24) and (0,
            // 24), then back, covering the whole viewport.
            horizontalLineTo(x = size.value)
            verticalLineTo(y = size.value)
            horizontalLineTo(x = 0f)
            verticalLineTo(y = 0f)
            close()
        }
    }.build()
}
