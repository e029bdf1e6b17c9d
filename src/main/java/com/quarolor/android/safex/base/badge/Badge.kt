/*
 * Draws a small badge with an optional icon and optional single-line text, clipped to the theme's
 * small shape and colored from a BadgeColors set. The string overload wraps non-empty text in a
 * width-fitting Text and passes it as a slot to the slot overload. The slot overload lays out the
 * icon, then the text, in a row and provides the content color to both. The named variants only
 * choose a color set and a typography style, then forward to the string overload.
 */
package com.quarolor.android.safex.base.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.getFittedFontSize
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.contentType
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Null or empty text produces no text slot, so the badge shows only the icon. With neither text
 * nor icon, it draws just the padded, colored background.
 */
@Composable
fun Badge(
    testTag: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = AppTheme.typography.bodyFootageMedium,
    colors: BadgeColors = BadgeDefaults.negativeColors()
) {
    // BoxWithConstraints exposes maxWidth, which is the space this text actually receives inside
    // the row. The font size is fitted against that width.
    @Composable
    fun BadgeText(
        colors: BadgeColors,
        textStyle: TextStyle,
        text: String
    ) = BoxWithConstraints {
        // Density is read here because the badge minimum text size is in dp, while fontSize needs
        // sp.
        val localDensity = LocalDensity.current
        Text(
            text = text,
            color = colors.contentColor().value,
            // Font size is shrunk to fit the available width, but not below the badge minimum.
            fontSize = getFittedFontSize(
                text = text,
                containerWidth = maxWidth,
                textStyle = textStyle,
                minFontSize = with(localDensity) {
                    // Converts the dp floor to sp using the current density, so the floor is in
                    // the unit getFittedFontSize and fontSize work with.
                    BadgeDefaults.badgeMinTextSize.toSp()
                }
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }

    // After the isNullOrEmpty check, text is smart-cast to non-null inside the lambda, so
    // BadgeText always receives a real, non-empty string.
    val textSlot: (@Composable () -> Unit)? = if (text.isNullOrEmpty()) null else {
        { BadgeText(colors, textStyle, text) }
    }
    // textStyle is not forwarded here; it is applied only on the Text inside BadgeText.
    Badge(
        testTag = testTag,
        modifier = modifier,
        text = textSlot,
        icon = icon,
        colors = colors
    )
}

@Composable
fun Badge(
    testTag: String,
    modifier: Modifier = Modifier,
    text: (@Composable (() -> Unit))? = null,
    icon: (@Composable () -> Unit)? = null,
    colors: BadgeColors = BadgeDefaults.negativeColors(),
) {
    // Clip comes before background, so the color fills only the clipped shape. Padding comes after
    // background, so the 4dp side padding is also colored. spacedBy adds the 4dp gap only between
    // children, so a badge with a single child has no extra gap.
    Row(
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .clip(AppTheme.shapes.small)
            .background(colors.backgroundColor().value)
            .padding(horizontal = 4.dp)
            .contentType(ContentType.Solid),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is boxed at a fixed 16dp with 2dp vertical padding, giving a 20dp tall slot no
        // matter what size the icon content requests.
        icon?.let {
            ProvideContentColor(colors.contentColor().value) {
                Box(
                    modifier = Modifier
                        .padding(vertical = 2.dp)
                        .size(16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    it()
                }
            }
        }
        // The text slot is wrapped in the bodyFootageMedium style and the badge content color, so
        // any custom slot content inherits both.
        text?.let {
            ProvideTextStyle(AppTheme.typography.bodyFootageMedium) {
                ProvideContentColor(colors.contentColor().value) {
                    it()
                }
            }
        }
    }
}

/**
 * Red-style variant; it passes the same colors and style as the string overload's defaults.
 */
@Composable
fun BadgeNegative(
    testTag: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: @Composable (() -> Unit)? = null
) {
    Badge(
        testTag = testTag,
        modifier = modifier,
        text = text,
        icon = icon,
        textStyle = AppTheme.typography.bodyFootageMedium,
        colors = BadgeDefaults.negativeColors()
    )
}

@Composable
fun BadgePrimary(
    testTag: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: @Composable (() -> Unit)? = null
) {
    Badge(
        testTag = testTag,
        modifier = modifier,
        text = text,
        icon = icon,
        textStyle = AppTheme.typography.bodyFootageMedium,
        colors = BadgeDefaults.primaryColors()
    )
}

/**
 * This variant and the primary-muted one use bodyFootageLight, while the other variants use
 * bodyFootageMedium.
 */
@Composable
fun BadgeNeutralMuted(
    testTag: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: @Composable (() -> Unit)? = null
) {
    Badge(
        testTag = testTag,
        modifier = modifier,
        text = text,
        icon = icon,
        textStyle = AppTheme.typography.bodyFootageLight,
        colors = BadgeDefaults.neutralMutedColors()
    )
}

@Composable
fun BadgePrimaryMuted(
    testTag: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: @Composable (() -> Unit)? = null
) {
    Badge(
        testTag = testTag,
        modifier = modifier,
        text = text,
        icon = icon,
        textStyle = AppTheme.typography.bodyFootageLight,
        colors = BadgeDefaults.primaryMutedColors()
    )
}

/**
 * Uses the constant neutral transparent color set with medium text.
 */
@Composable
fun BadgeConstantNeutralTransparent(
    testTag: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: @Composable (() -> Unit)? = null
) {
    Badge(
        testTag = testTag,
        modifier = modifier,
        text = text,
        icon = icon,
        textStyle = AppTheme.typography.bodyFootageMedium,
        colors = BadgeDefaults.constantNeutralTransparentColors()
    )
}

/**
 * Uses the positive color set with medium text; otherwise it behaves like BadgeNegative.
 */
@Composable
fun BadgePositive(
    testTag: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: @Composable (() -> Unit)? = null
) {
    Badge(
        testTag = testTag,
        modifier = modifier,
        text = text,
        icon = icon,
        textStyle = AppTheme.typography.bodyFootageMedium,
        colors = BadgeDefaults.positiveColors()
    )
}
