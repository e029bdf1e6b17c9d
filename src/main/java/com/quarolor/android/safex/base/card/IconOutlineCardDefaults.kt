package com.quarolor.android.safex.base.card

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.resources.SafePainter

/**
 * Provides default values for Safe [IconOutlineCard] variants.
 */
public object IconOutlineCardDefaults {

    /**
     * The default padding used when rendering an [IconOutlineCard] without a background.
     */
    public val PaddingNoBackground: PaddingValues = PaddingValues(
        start = 8.dp,
        top = 0.dp,
        end = 8.dp,
        bottom = 0.dp
    )

    /**
     * The default padding used when rendering an [IconOutlineCard] with a background.
     */
    public val PaddingWithBackground: PaddingValues = PaddingValues(
        start = 24.dp,
        top = 0.dp,
        end = 24.dp,
        bottom = 16.dp
    )

    /**
     * A 'loading' placeholder [Painter], intended for use within [IconOutlineCard] variants.
     */
    @Composable
    public fun loadingPlaceholderMedium(): Painter = SafePainter.pulsingBlue72()

    /**
     * An 'error' placeholder [Painter], intended for use within [IconOutlineCard] variants.
     */
    @Composable
    public fun errorPlaceholderMedium(): Painter = SafePainter.error72()
}
