/*
 * Picks a Ring colour palette from dark mode and the chosen Style, then provides it through
 * composition locals to everything composed inside RingBaseTheme, together with the fixed Ring
 * typography, shapes and elevation defined below. The private style helper builds every text role
 * of RingTypography. Inside those locals the theme also sets a default content colour and a
 * default text style, both taken from the same palette and typography, so plain content follows
 * dark mode without further setup.
 */
package com.quarolor.android.safex.ring.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarolor.android.safex.base.color.LocalColors
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.shape.LocalShapes
import com.quarolor.android.safex.base.shape.Shapes
import com.quarolor.android.safex.base.typography.LocalTypography
import com.quarolor.android.safex.base.typography.Typography
import com.quarolor.android.safex.ring.color.RingDarkColors
import com.quarolor.android.safex.ring.color.RingExtraDarkColors
import com.quarolor.android.safex.ring.color.RingLightColors
import com.quarolor.android.safex.base.theme.Elevation
import com.quarolor.android.safex.base.theme.LocalElevation

/** The Ring palettes a theme can take in dark mode: Standard (dark grey) or ExtraDark (black). */
enum class Style { Standard, ExtraDark }

/**
 * The Ring theme: provides the Ring palette (light, or the style's dark one), the Ring typography,
 * shapes and elevation to AppTheme, with the base content colour and text style.
 */
@Composable
fun RingBaseTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    style: Style = Style.Standard,
    content: @Composable () -> Unit,
) {
    // Style only matters in dark mode: darkTheme = false with style = ExtraDark still yields
    // RingLightColors, and darkTheme = true with Standard yields RingDarkColors.
    val colors = when {
        !darkTheme -> RingLightColors
        style == Style.ExtraDark -> RingExtraDarkColors
        else -> RingDarkColors
    }
    // Composables inside content read these four values from the locals rather than from
    // parameters, and a nested provider can replace any of them for its own subtree.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides RingTypography,
        LocalShapes provides RingShapes,
        LocalElevation provides RingElevation,
    ) {
        // The default content colour comes from the chosen palette, so it switches along with dark
        // mode and style.
        ProvideContentColor(colors.contentBase) {
            // Text in content defaults to 16 sp Light on 24 sp lines unless a component sets its
            // own style.
            ProvideTextStyle(RingTypography.bodyNormalLight, content)
        }
    }
}

/**
 * Both numbers are whole sp: style(24, 32, FontWeight.Medium) is 24 sp text on 32 sp lines.
 */
private fun style(size: Int, lineHeight: Int, weight: FontWeight): TextStyle =
    TextStyle(fontSize = size.sp, lineHeight = lineHeight.sp, fontWeight = weight)

/**
 * Each Medium and Light pair shares its size and line height and differs only in weight; the
 * button styles reuse the body sizes at Medium weight.
 */
internal val RingTypography = Typography(
    title = style(24, 32, FontWeight.Medium),
    bodyNormalMedium = style(16, 24, FontWeight.Medium),
    bodyNormalLight = style(16, 24, FontWeight.Light),
    bodySmallMedium = style(14, 20, FontWeight.Medium),
    bodySmallLight = style(14, 20, FontWeight.Light),
    bodyFootageMedium = style(12, 16, FontWeight.Medium),
    bodyFootageLight = style(12, 16, FontWeight.Light),
    buttonNormal = style(16, 24, FontWeight.Medium),
    buttonSmall = style(14, 20, FontWeight.Medium),
    captionNormal = style(12, 16, FontWeight.Normal),
    captionSmall = style(10, 14, FontWeight.Normal),
    navbarTitle = style(18, 24, FontWeight.Medium),
    navbarButtonLight = style(16, 24, FontWeight.Light),
    navbarButtonMedium = style(16, 24, FontWeight.Medium),
    buttonUppercase = false,
)

/**
 * CircleShape rounds every corner by half the shorter side, so round stays a full circle or pill
 * at any size.
 */
internal val RingShapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    round = CircleShape,
)

/**
 * A single shadow depth of 8 dp is provided for every component that reads LocalElevation.
 */
internal val RingElevation = Elevation(shadow = 8.dp)
