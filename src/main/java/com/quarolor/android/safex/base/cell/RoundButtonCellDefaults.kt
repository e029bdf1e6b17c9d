package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.quarolor.android.safex.base.resources.SafePainter

/**
 * These are the same painters as the 56x56 placeholders in ImageIconCellDefaults.
 */
public object RoundButtonCellDefaults {

    /**
     * Default placeholder shown while the image is loading.
     */
    @Composable
    public fun loadingPlaceholder(): Painter = SafePainter.pulsingBlue56()

    /**
     * Default placeholder shown when the image fails to load.
     */
    @Composable
    public fun errorPlaceholder(): Painter = SafePainter.error56()
}
