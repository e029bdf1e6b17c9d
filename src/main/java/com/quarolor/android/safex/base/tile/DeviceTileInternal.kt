/*
 * Renders a clickable device tile card: a header row with the main icon and an optional top-right
 * button, a 12dp gap, then the title and sub text in fixed theme text styles. The container is one
 * modifier chain that adds a test tag, a maximum width, a light-theme-only shadow, shape clipping,
 * the background, an optional outline, click handling and inner padding. The title text travels
 * upward: the title content reports its text through LocalTitleTextProvider into the titleText
 * state. That state is then handed to the header row through ProvideTitleText, so the header row
 * recomposes whenever the title reports new text.
 */
package com.quarolor.android.safex.base.tile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.LocalTitleTextProvider
import com.quarolor.android.safex.base.internal.ProvideTitleText
import com.quarolor.android.safex.base.internal.TextProvider
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth
import com.quarolor.android.safex.base.utils.ProvideTextStyle
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

@Composable
public fun DeviceTileInternal(
    testTag: String,
    borderColor: Color?,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    onLongClickLabel: String?,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    mainIcon: @Composable () -> Unit,
    topRightButton: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.surface,
) {
    // The same medium shape is used for the shadow, the clip and the border, so all three follow
    // one outline.
    val shape = AppTheme.shapes.medium

    val ripple =
        ripple(
            bounded = true,
            color = AppTheme.colors.contentMuted,
        )

    // Remembered so the pressed state survives recomposition; the ripple indication reads its
    // press events from this same source.
    val interactionSource = remember { MutableInteractionSource() }

    // An explicit borderColor always wins; a null one gets depthBorder in dark theme and no
    // outline in light theme, where the shadow separates the tile instead.
    val outlineColor =
        if (borderColor == null && isSystemInDarkTheme()) {
            AppTheme.colors.depthBorder
        } else {
            borderColor
        }

    // Order matters: the shadow comes before clip so it is not clipped away, clip comes before
    // background and border so both take the shape, and padding comes last so the ripple and the
    // click area cover the whole tile.
    val container =
        modifier
            .testTagsAsResourceId(testTag)
            .widthIn(
                max = SafeXContentMaxWidth,
            )
            .then(
                if (!isSystemInDarkTheme()) {
                    // Only drawn in light theme; the layout direction is passed as its enum
                    // ordinal.
                    Modifier.drawShadow(
                        color = AppTheme.colors.shadow,
                        shape = shape,
                        startColorAlpha = 0.15f,
                        layoutDirection = LocalLayoutDirection.current.ordinal,
                    )
                } else {
                    Modifier
                },
            ).clip(shape)
            .background(backgroundColor)
            .then(
                if (outlineColor != null) {
                    Modifier.border(1.dp, outlineColor, shape)
                } else {
                    Modifier
                },
            ).combinedClickable(
                interactionSource = interactionSource,
                indication = ripple,
                enabled = true,
                onLongClickLabel = onLongClickLabel,
                onLongClick = onLongClick,
                onClick = onClick,
            ).padding(12.dp)

    Box(modifier = container, contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Text reported by the title content, handed to the header row
            var titleText: String by remember { mutableStateOf("") }

            // Holds an empty string until the title content reports its text through the provider
            // set below.
            ProvideTitleText(values = titleText) {
                // SpaceBetween pushes the optional button to the far end, with the icon at the
                // start; with no button, only the icon shows.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    mainIcon()
                    topRightButton?.invoke()
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ProvideTextStyle(
                    style =
                        AppTheme.typography.bodySmallMedium.copy(
                            color = AppTheme.colors.contentBase,
                        ),
                    minimumLineHeight = 20.dp,
                    maximumLineHeight = 26.dp,
                ) {
                    // Any text the title reports is written into titleText, which lets the header
                    // row above recompose with it.
                    CompositionLocalProvider(
                        LocalTitleTextProvider provides
                            TextProvider {
                                titleText = it
                            },
                    ) {
                        title()
                    }
                }

                // The sub text gets a lighter style and tighter line heights (18 to 24dp) than the
                // title's 20 to 26dp.
                ProvideTextStyle(
                    style =
                        AppTheme.typography.bodyFootageLight.copy(
                            color = AppTheme.colors.contentBase,
                        ),
                    minimumLineHeight = 18.dp,
                    maximumLineHeight = 24.dp,
                ) {
                    subText()
                }
            }
        }
    }
}
