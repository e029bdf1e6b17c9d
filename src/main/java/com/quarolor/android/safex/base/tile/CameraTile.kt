/*
 * Composable pieces for a camera tile, plus two entry points that lay them out at fixed sizes. The
 * CameraTile object supplies slot content: badge, icon, icon button, cropped image, overlay
 * message and title. CameraTileLarge and CameraTileSmall fix the aspect ratio, text spacing and
 * text styles, then pass every slot on to CameraTileInternal. Title sends its text to
 * LocalTitleTextProvider, and IconButton builds its default content description from
 * LocalTitleText. Shadows use a blur on SDK 31 and above and drawShadow below that.
 */
package com.quarolor.android.safex.base.tile

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.badge.Badge as CoreBadge
import com.quarolor.android.safex.base.badge.BadgeColors
import com.quarolor.android.safex.base.badge.BadgeDefaults
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.LocalTitleText
import com.quarolor.android.safex.base.internal.LocalTitleTextProvider
import com.quarolor.android.safex.base.internal.layout.overlappingPadding
import com.quarolor.android.safex.base.utils.ProvideTextStyle
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme
import com.quarolor.safe.core.common.ClickAction

/**
 * A set of components representing a camera tile.
 */
object CameraTile {
    /**
     * Badge label in footage typography, held to one ellipsized line so a long label never makes
     * the badge taller.
     */
    @Composable
    private fun BadgeText(text: String) {
        ProvideTextStyle(
            AppTheme.typography.bodyFootageMedium,
            18.dp,
            24.dp,
        ) {
            Text(text, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }

    /**
     * Title text with a dark halo so it stays readable over any camera frame.
     */
    @Composable
    private fun DropShadowTitle(
        text: String,
        modifier: Modifier = Modifier,
        shadowRadius: Dp = 12.dp,
        shadowColor: Color = Color.Black,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Modifier.blur only has an effect on Android 12 (API 31) and above, so older versions
        // fall back to a rectangular drawShadow behind the label.
        if (Build.VERSION.SDK_INT >= 31) {
            // The blurred copy and the visible text share maxLines and overflow, so both truncate
            // at the same character and the halo lines up with the glyphs.
            Box(modifier) {
                // Add a blurred version in the background to simulate shadow
                Text(
                    text,
                    Modifier.blur(shadowRadius, BlurredEdgeTreatment.Unbounded),
                    shadowColor,
                    overflow = overflow,
                    maxLines = maxLines,
                )

                // Declared second so it draws on top of the blurred copy.
                Text(text, overflow = overflow, maxLines = maxLines)
            }
        } else {
            // Rectangle shape as the shadow is drawn around the entire label
            Text(
                text,
                modifier = modifier
                    .drawShadow(shadowColor, RectangleShape, 0.2f, shadowRadius, 0.dp, 0.dp),
                overflow = overflow,
                maxLines = maxLines,
            )
        }
    }

    /**
     * Text and icon are each optional; a null input becomes a null slot, so CoreBadge receives
     * only the content that was supplied.
     */
    @Composable
    fun Badge(
        testTag: String,
        modifier: Modifier = Modifier,
        text: String? = null,
        icon: Painter? = null,
        iconContentDescription: String? = null,
        colors: BadgeColors = BadgeDefaults.constantNeutralTransparentColors(),
    ) {
        val textContent: (@Composable () -> Unit)? = text?.let {
            { BadgeText(it) }
        }

        val iconContent: (@Composable () -> Unit)? = icon?.let {
            {
                Icon(
                    it,
                    contentDescription = iconContentDescription,
                )
            }
        }

        // fillMaxHeight stretches the badge to the height of the row it sits in.
        CoreBadge(testTag, modifier.fillMaxHeight(), textContent, iconContent, colors)
    }

    /**
     * Decorative icon: 8dp vertical and 12dp horizontal padding around a 24dp glyph gives a 48 by
     * 40dp footprint. The named contentDescription and tint arguments make the inner call resolve
     * to the Material Icon rather than to this function.
     */
    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
    ) = Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(top = 8.dp, bottom = 8.dp)
            .padding(horizontal = 12.dp)
            .size(24.dp),
        tint = AppTheme.colors.contentConstantBase,
    )

    /**
     * The default contentDescription reads LocalTitleText when IconButton is composed and inserts
     * it into the "more actions for" string resource. Because the inner padding comes before
     * size(24.dp), the clipped clickable circle is 48 by 48dp (12+24+12 wide, 8+24+16 tall), and
     * the ripple stays inside that circle.
     */
    @Composable
    fun IconButton(
        testTag: String,
        painter: Painter,
        modifier: Modifier = Modifier,
        contentDescription: String? = stringResource(
            R.string.safex_a11y_more_actions_for,
            LocalTitleText.current,
        ),
        onClick: () -> Unit,
    ) = Box(
        modifier
            .testTagsAsResourceId(testTag)
            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
            .overlappingPadding(12.dp, 8.dp, 12.dp, 16.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true, color = AppTheme.colors.contentConstantBase),
                role = Role.Button,
                onClick = onClick,
            )
            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 16.dp)
            .size(24.dp),
    ) {
        // Display icon with a shadow and content tint
        Icon(
            painter,
            contentDescription = null,
            modifier = if (Build.VERSION.SDK_INT >= 31) {
                // The first, untinted copy is blurred to act as the shadow. It has no description,
                // so accessibility services announce only the second icon.
                Modifier.blur(12.dp, BlurredEdgeTreatment.Unbounded)
            } else {
                // On older versions a circular shadow is drawn instead, matching the clip shape of
                // the button.
                Modifier.drawShadow(Color.Black, CircleShape, 0.2f, 12.dp, 0.dp)
            },
        )

        // Tinted icon drawn above the shadow; it alone carries the content description.
        Icon(
            painter,
            contentDescription = contentDescription,
            tint = AppTheme.colors.contentConstantBase,
        )
    }

    /**
     * Fills the image slot and crops to keep the source's aspect ratio. The named contentScale
     * makes the call resolve to the foundation Image, not to this overload.
     */
    @Composable
    fun Image(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
    ) = Image(
        painter,
        contentDescription,
        modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )

    /**
     * Centred text without a maxLines limit, so it wraps and only ellipsizes once the space given
     * by its modifier runs out.
     */
    @Composable
    fun OverlayMessage(text: String, modifier: Modifier = Modifier) = Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
    )

    /**
     * sendText runs on every composition and recomposition of Title, so the provider receives the
     * current text each time.
     */
    @Composable
    fun Title(text: String, modifier: Modifier = Modifier) {
        // Pass the title text on to the local title provider
        LocalTitleTextProvider.current.sendText(text)

        DropShadowTitle(text, modifier)
    }

    /**
     * Test tags shared with the tile layout; the "CameraTile." prefix keeps the value apart from
     * other tags.
     */
    object Tags {
        const val UnseenIndicator = "CameraTile.UnseenIndicator"
    }
}

/**
 * Large tile at 16:9 with 22dp text spacing and the normal-size title style. The overlay is
 * wrapped in a style only when one is given, so a null overlay stays null for CameraTileInternal.
 */
@Composable
fun CameraTileLarge(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    image: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    overlayMessage: (@Composable () -> Unit)? = null,
    badges: (@Composable () -> Unit)? = null,
    isWarning: Boolean = false,
    hasNewEvents: Boolean = false,
    interactionSource: MutableInteractionSource = remember(::MutableInteractionSource),
    onClick: ClickAction? = null,
) {
    // interactionSource defaults to a remembered instance; a caller can pass its own to watch
    // presses from outside.
    CameraTileInternal(
        testTag = testTag,
        aspectRatio = 16f / 9f,
        textSpacing = 22.dp,
        title = {
            ProvideTextStyle((AppTheme.typography.bodyNormalMedium), 22.dp, 29.dp) {
                title()
            }
        },
        modifier = modifier,
        image = image,
        icon = icon,
        overlayMessage = overlayMessage?.let {
            {
                // Overlay text in the small body style, one step below the title.
                ProvideTextStyle((AppTheme.typography.bodySmallMedium), 20.dp, 26.dp) {
                    it()
                }
            }
        },
        badges = badges,
        isWarning = isWarning,
        hasNewEvents = hasNewEvents,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

/**
 * Small tile at 1.6 (16:10) with 2dp text spacing; every text style is one size below
 * CameraTileLarge.
 */
@Composable
fun CameraTileSmall(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    image: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    overlayMessage: (@Composable () -> Unit)? = null,
    badges: (@Composable () -> Unit)? = null,
    isWarning: Boolean = false,
    hasNewEvents: Boolean = false,
    interactionSource: MutableInteractionSource = remember(::MutableInteractionSource),
    onClick: ClickAction? = null,
) {
    CameraTileInternal(
        testTag = testTag,
        aspectRatio = 1.6f,
        textSpacing = 2.dp,
        title = {
            ProvideTextStyle((AppTheme.typography.bodySmallMedium), 20.dp, 27.dp) {
                title()
            }
        },
        modifier = modifier,
        image = image,
        icon = icon,
        overlayMessage = overlayMessage?.let {
            {
                // Overlay uses the footage style, the same one BadgeText uses.
                ProvideTextStyle((AppTheme.typography.bodyFootageMedium), 18.dp, 24.dp) {
                    it()
                }
            }
        },
        badges = badges,
        isWarning = isWarning,
        hasNewEvents = hasNewEvents,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}
