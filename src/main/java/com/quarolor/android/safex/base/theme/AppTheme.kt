package com.quarolor.android.safex.base.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import com.quarolor.android.safex.base.color.Colors
import com.quarolor.android.safex.base.color.LocalColors
import com.quarolor.android.safex.base.shape.LocalShapes
import com.quarolor.android.safex.base.shape.Shapes
import com.quarolor.android.safex.base.typography.LocalTypography
import com.quarolor.android.safex.base.typography.Typography

/**
 * The current SafeX theme as the components read it: colors, typography, shapes and elevation of
 * the nearest theme (com.quarolor.android.safex.ring.theme.RingBaseTheme provides them).
 */
object AppTheme {
    val colors: Colors
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current

    val elevation: Elevation
        @Composable @ReadOnlyComposable get() = LocalElevation.current
}

/** Elevations of a theme: shadow is the elevation of the drop shadow under raised controls. */
@Immutable
data class Elevation(val shadow: Dp)

val LocalElevation = staticCompositionLocalOf<Elevation> { error("No Elevation provided: wrap the content in a theme") }
