/*
 * Supplies placeholder painters for dialog images: a pulsing blue one while loading, and an error
 * painter with IconSize.Size48 passed as its padding ratio.
 */
package com.quarolor.android.safex.base.feedback.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.quarolor.android.safex.base.resources.IconSize
import com.quarolor.android.safex.base.resources.SafePainter

object DialogDefaults {
    @Composable
    fun loadingPlaceholder(): Painter = SafePainter.pulsingBlue()

    @Composable
    fun errorPlaceholder(): Painter = SafePainter.error(
        paddingRatio = IconSize.Size48,
    )
}
