/*
 * Supplies the pictures SafeImage draws when it has no real image: a flat theme colour after an
 * error and a shared painter while loading, both read in composition.
 */
package com.quarolor.android.safex.base.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.quarolor.android.safex.base.resources.SafePainter
import com.quarolor.android.safex.base.theme.AppTheme

internal object SafeImageDefaults {

    @Composable
    fun errorPlaceholder(): Painter = ColorPainter(AppTheme.colors.backgroundDeep)

    @Composable
    fun loadingPlaceholder(): Painter = SafePainter.pulsingBlue()
}
