package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.quarolor.android.safex.base.resources.SafePainter

/**
 * Each 72x72 placeholder returns the same 56-sized painter as its 56x56 counterpart, so both sizes
 * share one loading painter and one error painter.
 */
public object ImageIconCellDefaults {

    /**
     * Default placeholder shown while the image is loading.
     */
    @Composable
    public fun loadingPlaceholder56x56(): Painter = SafePainter.pulsingBlue56()

    /**
     * Default placeholder shown while the image is loading.
     *
     * Same as 56x56 image.
     */
    @Composable
    public fun loadingPlaceholder72x72(): Painter = SafePainter.pulsingBlue56()

    /**
     * Default placeholder shown when the image fails to load.
     */
    @Composable
    public fun errorPlaceholder56x56(): Painter = SafePainter.error56()

    /**
     * Default placeholder shown when the image fails to load.
     *
     * Same as 56x56 image.
     */
    @Composable
    public fun errorPlaceholder72x72(): Painter = SafePainter.error56()
}
