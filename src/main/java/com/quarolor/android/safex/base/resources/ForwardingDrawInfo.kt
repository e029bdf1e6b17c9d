/*
 * Snapshot of a painter with the alpha and color filter to draw it with.
 */
package com.quarolor.android.safex.base.resources

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

internal data class ForwardingDrawInfo(
    val painter: Painter,
    val alpha: Float,
    val colorFilter: ColorFilter?
)
