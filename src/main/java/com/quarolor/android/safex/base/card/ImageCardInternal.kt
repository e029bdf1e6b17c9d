/*
 * Draws a card with an image on top and text below it, plus optional overlays, a close button and
 * a corner badge. The outer Box handles the card tap and holds the badge, while the inner Box
 * limits the width and draws the shadow, clip, background, border and ripple. Both Boxes share one
 * interactionSource: the outer clickable sends press events with no indication, and the inner Box
 * draws the ripple from those events inside the clipped card shape. MainLayout places the image
 * area in its top slot and the title, subtext and action in its middle slot.
 */
package com.quarolor.android.safex.base.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.box.CardSubtext
import com.quarolor.android.safex.base.internal.box.CardTitle
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The opt-in is needed for FlowRow, which lays out the tags.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ImageCardInternal(
    testTag: String,
    image: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: @Composable (() -> Unit)? = null,
    action: @Composable (() -> Unit)? = null,
    badge: @Composable (() -> Unit)? = null,
    tags: @Composable (() -> Unit)? = null,
    hasPlayButton: Boolean = false,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    closeButtonContentDescription: String = stringResource(R.string.safex_a11y_image_card_close_action),
    closeButtonColor: Color = AppTheme.colors.contentConstantDisabled.compositeOver(AppTheme.colors.scrimStrong),
    onCloseClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // This Box is not clipped, so the badge drawn at its end can stick out past the card's rounded
    // corner.
    Box(
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .then(
                if (onClick != null) {
                    // The indication is null here because the inner Box draws the ripple from the
                    // same interactionSource, which keeps the ripple inside the clipped shape and
                    // off the badge.
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                        onClick = onClick,
                    )
                } else {
                    // When onClick is null, the card gets no clickable, so nothing sends presses
                    // to interactionSource from here and no card ripple shows.
                    Modifier
                },
            ),
    ) {
        val shape = AppTheme.shapes.medium
        // The ripple is bounded, so it stays inside the card's clip rather than spreading outward.
        val indication = ripple(bounded = true, color = AppTheme.colors.contentMuted)
        // Modifier order matters here: the shadow comes before clip so it can draw outside the
        // shape, clip comes before background and border so both follow the rounded corners, and
        // the indication comes last so the ripple draws over the content area inside the clip.
        Box(
            modifier = Modifier
                .widthIn(max = SafeXContentMaxWidth)
                .then(
                    // The shadow is only drawn in the light theme.
                    if (!isSystemInDarkTheme()) {
                        // The layout direction is passed as the enum's ordinal rather than the
                        // enum itself.
                        Modifier.drawShadow(
                            AppTheme.colors.shadow,
                            shape,
                            0.15f,
                            layoutDirection = LocalLayoutDirection.current.ordinal,
                        )
                    } else {
                        Modifier
                    },
                )
                .clip(shape)
                .background(backgroundColor)
                .border(1.dp, AppTheme.colors.depthBorder, shape)
                .indication(interactionSource, indication),
        ) {
            // The bottom slot is left empty, so only the image area and the text column fill the
            // card.
            MainLayout(
                top = {
                    Box(contentAlignment = Alignment.TopStart) {
                        // Children of this Box draw in order, so each overlay after the image
                        // covers it.
                        image()

                        if (hasPlayButton) {
                            // matchParentSize makes the scrim exactly the size of the image
                            // without changing the Box's own size.
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .background(AppTheme.colors.scrimMuted),
                            )
                            // The play icon is decorative (its contentDescription is null) and
                            // does nothing on tap; taps fall through to the card's onClick.
                            Icon(
                                painter = painterResource(R.drawable.play),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(48.dp)
                                    .align(Alignment.Center),
                                tint = AppTheme.colors.contentConstantBase,
                            )
                        }

                        if (tags != null) {
                            // The tags are pinned to the image's bottom-start corner and wrap onto
                            // more lines, with 8dp gaps in both directions.
                            FlowRow(
                                modifier = Modifier
                                    .align(Alignment.BottomStart)
                                    .padding(horizontal = 24.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                tags.invoke()
                            }
                        }

                        if (onCloseClick != null) {
                            // The close icon has its own remembered interactionSource, so pressing
                            // it shows a ripple only on the icon and not on the whole card.
                            val closeIndication = ripple(bounded = true, color = AppTheme.colors.contentMuted)
                            // clickable comes before size and padding, so the touch target is the
                            // full 48dp while the glyph gets 48 − 2×12 = 24dp.
                            Icon(
                                painter = painterResource(R.drawable.material_close),
                                contentDescription = closeButtonContentDescription,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = closeIndication,
                                        onClick = onCloseClick,
                                    )
                                    .size(48.dp)
                                    .padding(12.dp),
                                tint = closeButtonColor,
                            )
                        }
                    }
                },
                middle = {
                    CardTitle(content = title)
                    if (subText != null) {
                        // The subtext row is only added when subText is supplied.
                        CardSubtext(content = subText)
                    }
                    action?.let {
                        // The action is laid out as compact content, and both providers give its
                        // text the bodySmallMedium style and the primary colour by default.
                        Box(
                            modifier = Modifier
                                .mainLayoutContent(contentType = ContentType.Compact),
                        ) {
                            ProvideTextStyle(AppTheme.typography.bodySmallMedium) {
                                ProvideContentColor(AppTheme.colors.primaryBase) {
                                    it.invoke()
                                }
                            }
                        }
                    }
                },
                bottom = {},
            )
        }

        // The badge is added after the card, so it draws on top of it.
        if (badge != null) {
            // The offset moves the badge 4dp right and 4dp up from the top-end corner, so it
            // overlaps the card's edge.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 4.dp, y = (-4).dp),
            ) {
                badge()
            }
        }
    }
}
