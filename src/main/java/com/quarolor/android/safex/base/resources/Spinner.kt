/*
 * Builds a remembered 24 dp vector painter that strokes one black arc, 2 units wide, in a matching
 * 24-unit viewport, then passes the painter to VectorPainterDisposer before returning it.
 */
package com.quarolor.android.safex.base.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.utils.VectorPainterDisposer

@Composable
internal fun _spinner(): Painter = rememberVectorPainter(
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
    autoMirror = false,
) { _, _ ->
    Path(
        pathData = PathData {
            moveTo(12f, 2f)
            // Radius 10 from (12, 2) to (22, 12) with the sweep flag set traces the clockwise
            // quarter circle around the viewport centre (12, 12).
            arcTo(10f, 10f, 0f, false, true, 22f, 12f)
        },
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 2f,
    )
}.also { VectorPainterDisposer(it) }
