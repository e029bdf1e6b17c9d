package com.quarolor.android.safex.base.shape

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape

/**
 * The corner shapes of a theme, read through AppTheme.shapes: small and medium rounded corners
 * (cells, cards, buttons) and round (pills and circular buttons).
 */
@Immutable
data class Shapes(
    val small: Shape,
    val medium: Shape,
    val round: Shape,
)

/** The shapes that AppTheme.shapes returns; a subtree may provide a copy (see StickyButtonModule). */
val LocalShapes = staticCompositionLocalOf<Shapes> { error("No Shapes provided: wrap the content in a theme") }
