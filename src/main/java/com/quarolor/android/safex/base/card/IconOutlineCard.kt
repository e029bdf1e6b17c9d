/*
 * Defines the pieces of an outlined card and two public card composables that hand their slots to
 * IconOutlineCardInternal. The IconOutlineCard object supplies slot content: two top-right buttons
 * built on one private helper, a medium icon, medium images and a badge sizing modifier. The sizes
 * and paddings come from CardIconSize and CardImageSize presets. IconOutlineCard passes its image
 * as the icon slot. IconOutlineCardLeftBadge wraps its badge in a box sized by the object's badge
 * modifier, then passes that box as the same slot.
 */
package com.quarolor.android.safex.base.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.layout.overlappingPadding
import com.quarolor.android.safex.base.internal.media.CardIconSize
import com.quarolor.android.safex.base.internal.media.CardImageSize
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Groups the card's slot composables and test tags so callers can write
 * IconOutlineCard.CloseButton and similar.
 */
public object IconOutlineCard {

    /**
     * Shared body of ActionsButton and CloseButton, which differ only in icon, test tag and
     * default description.
     */
    @Composable
    private fun TopRightButton(
        testTag: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        contentDescription: String,
        icon: Painter,
    ) {
        // The interaction source is remembered so it survives recompositions; the ripple needs it
        // to track press state.
        val buttonInteractionSource = remember { MutableInteractionSource() }
        // The ripple is bounded, so it stays inside the circle the clip below sets.
        val indication = ripple(
            bounded = true,
            color = AppTheme.colors.contentMuted,
        )
        // The modifier order sets the touch area. Outer padding comes first, so it lies outside
        // the clickable circle. The clip comes before clickable, so the ripple is circular. The
        // inner 12dp padding lies inside the clickable area, so a 24dp icon gets a 48dp circular
        // target.
        Box(
            modifier = modifier
                .padding(
                    start = 12.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 0.dp,
                )
                .overlappingPadding(12.dp)
                .clip(CircleShape)
                .clickable(
                    interactionSource = buttonInteractionSource,
                    indication = indication,
                    role = Role.Button,
                    onClick = onClick,
                )
                .padding(12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The test tag sits on the icon, not on the clickable Box.
            Icon(
                contentDescription = contentDescription,
                painter = icon,
                tint = AppTheme.colors.contentBackup,
                modifier = Modifier
                    .testTagsAsResourceId(testTag)
                    .size(24.dp),
            )
        }
    }

    /**
     * Top-right button with the more icon; the content description defaults to a localized actions
     * label.
     */
    @Composable
    public fun ActionsButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        contentDescription: String = stringResource(R.string.safex_a11y_actions),
    ) {
        TopRightButton(
            contentDescription = contentDescription,
            icon = painterResource(id = R.drawable.more_ios),
            onClick = onClick,
            testTag = Tags.ActionsButton,
            modifier = modifier,
        )
    }

    /**
     * Top-right button with the close icon and a localized close label by default.
     */
    @Composable
    public fun CloseButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        contentDescription: String = stringResource(R.string.safex_a11y_close_action),
    ) {
        TopRightButton(
            contentDescription = contentDescription,
            icon = painterResource(id = R.drawable.material_close),
            onClick = onClick,
            testTag = Tags.CloseButton,
            modifier = modifier,
        )
    }

    /**
     * Draws a decorative icon with no content description, so accessibility services skip it. It
     * uses the medium icon preset for padding and size.
     */
    @Composable
    public fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.primaryBase,
    ) {
        // Inside run, paddingStart, paddingVertical, paddingEnd and size are read from
        // CardIconSize.Medium. Top and bottom share the vertical value. The Icon call below
        // resolves to the material Icon, because it passes contentDescription, which this object's
        // Icon lacks.
        CardIconSize.Medium.run {
            Icon(
                contentDescription = null,
                painter = painter,
                tint = tint,
                modifier = modifier
                    .padding(
                        start = paddingStart,
                        top = paddingVertical,
                        end = paddingEnd,
                        bottom = paddingVertical,
                    )
                    .size(size),
            )
        }
    }

    /**
     * Decorative image cropped by default and sized from the medium image preset.
     */
    @Composable
    public fun ImageMedium(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        // Caller modifiers are applied before the preset padding and size.
        CardImageSize.Medium.run {
            Image(
                contentDescription = null,
                painter = painter,
                contentScale = contentScale,
                modifier = modifier
                    .padding(
                        start = paddingStart,
                        top = paddingVertical,
                        end = paddingEnd,
                        bottom = paddingVertical,
                    )
                    .size(size),
            )
        }
    }

    /**
     * Unlike ImageMedium, the sizing and padding come from CardImage.MediumClip. Only the clip
     * shape is applied to the Image itself.
     */
    @Composable
    public fun ImageMediumClip(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
        shape: Shape = AppTheme.shapes.medium,
    ) {
        // The caller's modifier goes to the wrapper, not to the clipped image.
        CardImage.MediumClip(modifier = modifier) {
            Image(
                contentDescription = null,
                painter = painter,
                contentScale = contentScale,
                modifier = Modifier.clip(shape),
            )
        }
    }

    /**
     * Test tags for the top-right buttons; TopRightButton applies them through
     * testTagsAsResourceId.
     */
    public object Tags {

        const val ActionsButton: String = "IconOutlineCard:actions-button"
        const val CloseButton: String = "IconOutlineCard:close-button"
    }

    /**
     * A member extension, so code outside the object must call it inside with(IconOutlineCard), as
     * IconOutlineCardLeftBadge does.
     */
    @Stable
    public fun Modifier.iconOutlineCardBadgeSizeAndPaddings(): Modifier = CardIconSize.Small.run {
        // Padding comes before size, so the size applies to the badge area inside the small-preset
        // margins.
        padding(
            start = paddingStart,
            top = paddingVertical,
            end = paddingEnd,
            bottom = paddingVertical,
        ).size(size)
    }
}

/**
 * Public card whose image lambda becomes the icon slot. Each call site remembers its own default
 * interaction source. A null onClick is passed through unchanged.
 */
@Composable
fun IconOutlineCard(
    testTag: String,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subText: (@Composable () -> Unit)? = null,
    image: (@Composable () -> Unit)? = null,
    topRightButton: (@Composable () -> Unit)? = null,
    borderColor: Color = AppTheme.colors.depthBorder,
    backgroundColor: Color = AppTheme.colors.surface,
    hasShadow: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null
) {
    IconOutlineCardInternal(
        testTag = testTag,
        modifier = modifier,
        title = title,
        subText = subText,
        icon = image,
        topRightButton = topRightButton,
        borderColor = borderColor,
        backgroundColor = backgroundColor,
        hasShadow = hasShadow,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

/**
 * Same parameters as IconOutlineCard, except the left slot takes a badge instead of an image.
 */
@Composable
fun IconOutlineCardLeftBadge(
    testTag: String,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subText: (@Composable () -> Unit)? = null,
    leftBadge: (@Composable () -> Unit)? = null,
    topRightButton: (@Composable () -> Unit)? = null,
    borderColor: Color = AppTheme.colors.depthBorder,
    backgroundColor: Color = AppTheme.colors.surface,
    hasShadow: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null
) {
    IconOutlineCardInternal(
        testTag = testTag,
        modifier = modifier,
        title = title,
        subText = subText,
        // The badge takes the image slot, wrapped in a box sized and padded for badges
        icon = leftBadge?.let {
            {
                // This wrapper lambda exists only when leftBadge is non-null; a null badge passes
                // a null icon slot.
                Box(
                    modifier = with(IconOutlineCard) { Modifier.iconOutlineCardBadgeSizeAndPaddings() },
                    contentAlignment = Alignment.TopStart
                ) {
                    leftBadge.invoke()
                }
            }
        },
        topRightButton = topRightButton,
        borderColor = borderColor,
        backgroundColor = backgroundColor,
        hasShadow = hasShadow,
        interactionSource = interactionSource,
        onClick = onClick
    )
}
