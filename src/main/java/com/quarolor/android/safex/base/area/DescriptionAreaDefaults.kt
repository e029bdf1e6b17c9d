/*
 * Holds fixed values for DescriptionArea: a 24dp bottom padding, plus pulsing-loading and error
 * placeholder painters that are resolved from SafePainter during composition.
 */
package com.quarolor.android.safex.base.area

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.resources.SafePainter

internal object DescriptionAreaDefaults {

    val BottomPadding: Dp = 24.dp

    @Composable
    fun loadingPlaceholder(): Painter = SafePainter.pulsingBlue72()

    @Composable
    fun errorPlaceholder(): Painter = SafePainter.error72()
}
