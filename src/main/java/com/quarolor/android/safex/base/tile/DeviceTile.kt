/*
 * Builds clickable device tiles in Compose from a title slot, a sub text slot, a main icon and an
 * optional top-right element. The DeviceTile object supplies the slot pieces: single-line Title
 * and SubText texts, and a circular TopRightButton. The title and subText lambdas run with that
 * object as receiver. The top-level DeviceTile and DeviceTileError functions both forward to
 * DeviceTileInternal and differ only in border color, icon tint, top-right element and tile
 * semantics. The String overloads wrap plain strings in Title and SubText. Title publishes its
 * text through LocalTitleTextProvider, and TopRightButton reads LocalTitleText to build its spoken
 * label.
 */
package com.quarolor.android.safex.base.tile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.LocalTitleText
import com.quarolor.android.safex.base.internal.LocalTitleTextProvider
import com.quarolor.android.safex.base.internal.testTagSubtext
import com.quarolor.android.safex.base.internal.testTagTitle
import com.quarolor.android.safex.base.internal.layout.overlappingPadding
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme
import cj.e
import com.quarolor.safe.core.common.ClickAction

/**
 * Serves as the receiver of the title and subText lambdas, so callers can write Title(...) or
 * SubText(...) inside them without qualifying the names.
 */
public object DeviceTile {
    @Composable
    public fun ActionsButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Passes the ActionsButton tag instead of TopRightButton's default, so tests can tell the
        // actions button apart from other top-right buttons.
        TopRightButton(
            onClick = onClick,
            modifier = modifier,
            iconTint = AppTheme.colors.contentBase,
            icon = painterResource(R.drawable.more_ios),
            testTag = Tags.ActionsButton
        )
    }

    @Composable
    public fun SubText(
        value: String,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
    ) {
        // The caller's modifier comes first and the sub text test tag is appended after it. Long
        // values are cut to one line with an ellipsis.
        Text(
            value,
            modifier = modifier
                .testTagSubtext()
                .let {
                    // Only attach semantics when a description is given
                    if (contentDescription != null) {
                        // Accessibility services get this description for the text node; with a
                        // null description the visible value is what they read.
                        it.semantics {
                            this.contentDescription = contentDescription
                        }
                    } else {
                        it
                    }
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    @Composable
    public fun Title(
        value: String,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
    ) {
        // Laid out like SubText but tagged as the title, and it also reports its text to the title
        // provider below.
        Text(
            value,
            modifier = modifier
                .testTagTitle()
                .let {
                    // Only attach semantics when a description is given
                    if (contentDescription != null) {
                        it.semantics {
                            this.contentDescription = contentDescription
                        }
                    } else {
                        it
                    }
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The provider is read during composition because LaunchedEffect runs outside it. The
        // effect is keyed only on value, so it sends again when value changes but not when only
        // contentDescription changes. Example: value "Kitchen" with no description sends
        // "Kitchen"; the same value with description "Kitchen lamp" sends "Kitchen lamp" on first
        // composition.
        val textProvider = LocalTitleTextProvider.current
        LaunchedEffect(value) {
            textProvider.sendText(contentDescription ?: value)
        }
    }

    @Composable
    public fun TopRightButton(
        onClick: () -> Unit,
        icon: Painter,
        iconTint: Color,
        modifier: Modifier = Modifier,
        testTag: String = Tags.TopRightButton
    ) {
        // Clip and clickable come before the inner 12 dp padding, so the ripple and touch area
        // cover the 24 dp icon plus 12 dp on each side: a 48 dp circle. The interaction source is
        // remembered so it survives recomposition.
        Box(
            modifier = modifier
                .overlappingPadding(12.dp)
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true, color = AppTheme.colors.contentMuted),
                    role = Role.Button,
                    onClick = onClick
                )
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The spoken label is built from LocalTitleText, which holds the text that a Title
            // sends to its provider.
            Icon(
                painter = icon,
                contentDescription = stringResource(
                    R.string.safex_a11y_more_actions_for,
                    LocalTitleText.current
                ),
                modifier = Modifier.testTagsAsResourceId(testTag).size(24.dp),
                tint = iconTint
            )
        }
    }

    /**
     * Test tag constants. TopRightButton uses TopRightButton by default, and ActionsButton passes
     * its own tag.
     */
    public object Tags {
        const val ActionsButton: String = "DeviceTile:actions-button"
        const val TopRightButton: String = "DeviceTile:top-right-button"
    }
}

/**
 * Defines a device tile that displays a title, a sub text and an icon.
 *
 * @param topRightButton UI element displayed at the top right corner of the tile.
 */
@Composable
fun DeviceTile(
    testTag: String,
    title: @Composable DeviceTile.() -> Unit,
    subText: @Composable DeviceTile.() -> Unit,
    iconPainter: Painter,
    onClick: ClickAction,
    modifier: Modifier = Modifier,
    topRightButton: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    onLongClick: ClickAction? = null,
    onLongClickLabel: String? = null,
) {
    // A plain tile has no border. The slot lambdas call the caller's extension lambdas with the
    // DeviceTile object as receiver. The main icon is a 32 dp image tinted with contentBase, with
    // no description of its own.
    DeviceTileInternal(
        testTag = testTag,
        borderColor = null,
        onClick = onClick,
        onLongClick = onLongClick,
        onLongClickLabel = onLongClickLabel,
        title = { DeviceTile.title() },
        subText = { DeviceTile.subText() },
        mainIcon = {
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = AppTheme.colors.contentBase,
            )
        },
        topRightButton = topRightButton,
        modifier = modifier,
        backgroundColor = backgroundColor,
    )
}

/**
 * Error state of a device tile. The tile uses the negative colors and shows a warning icon
 * at its top right corner.
 *
 * @param onTopRightButtonClick When set, the warning icon at the top right corner is shown as a button.
 */
@Composable
fun DeviceTileError(
    testTag: String,
    title: @Composable DeviceTile.() -> Unit,
    subText: @Composable DeviceTile.() -> Unit,
    iconPainter: Painter,
    onClick: ClickAction,
    modifier: Modifier = Modifier,
    onTopRightButtonClick: ClickAction? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    onLongClick: ClickAction? = null,
    onLongClickLabel: String? = null,
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val warningDescription = stringResource(id = R.string.safex_a11y_warning_description)
    // Same layout as the plain tile, but the border uses negativeBackup and the main icon is
    // tinted negativeBase.
    DeviceTileInternal(
        testTag = testTag,
        borderColor = AppTheme.colors.negativeBackup,
        onClick = onClick,
        onLongClick = onLongClick,
        onLongClickLabel = onLongClickLabel,
        title = { DeviceTile.title() },
        subText = { DeviceTile.subText() },
        mainIcon = {
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = AppTheme.colors.negativeBase,
            )
        },
        topRightButton = {
            if (onTopRightButtonClick == null) {
                // With no click handler the warning is a bare 24 dp icon, the same size as the
                // icon inside TopRightButton. It is not clickable and has no description of its
                // own.
                Icon(
                    painter = painterResource(id = com.quarolor.android.safex.base.R.drawable.warning_filled),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AppTheme.colors.negativeBase,
                )
            } else {
                // With a handler the warning becomes a circular button with the default
                // TopRightButton tag, and its spoken label comes from LocalTitleText, like the
                // actions button.
                DeviceTile.TopRightButton(
                    onClick = onTopRightButtonClick,
                    icon = painterResource(id = com.quarolor.android.safex.base.R.drawable.warning_filled),
                    iconTint = AppTheme.colors.negativeBase,
                )
            }
        },
        // The warning is announced for the whole tile
        modifier = modifier.semantics {
            contentDescription = warningDescription
        },
        backgroundColor = backgroundColor,
    )
}

/**
 * Convenience overload that wraps the strings in Title and SubText without content descriptions,
 * so the title string itself is what Title sends to the provider.
 */
@e
@Composable
fun DeviceTile(
    testTag: String,
    title: String,
    subText: String,
    iconPainter: Painter,
    onClick: ClickAction,
    modifier: Modifier = Modifier,
    topRightButton: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    onLongClick: ClickAction? = null,
    onLongClickLabel: String? = null,
) {
    // Arguments are passed by name, so the order here does not need to match the parameter list.
    DeviceTile(
        title = { Title(value = title) },
        subText = { SubText(value = subText) },
        iconPainter = iconPainter,
        modifier = modifier,
        onClick = onClick,
        topRightButton = topRightButton,
        testTag = testTag,
        backgroundColor = backgroundColor,
        onLongClick = onLongClick,
        onLongClickLabel = onLongClickLabel,
    )
}

/**
 * Error-state counterpart of the String overload above, with the same wrapping of title and sub
 * text.
 */
@e
@Composable
fun DeviceTileError(
    testTag: String,
    title: String,
    subText: String,
    iconPainter: Painter,
    onClick: ClickAction,
    modifier: Modifier = Modifier,
    onTopRightButtonClick: ClickAction? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    onLongClick: ClickAction? = null,
    onLongClickLabel: String? = null,
) {
    // Forwards to the lambda-based DeviceTileError. The warning icon is clickable only when
    // onTopRightButtonClick is not null.
    DeviceTileError(
        title = { Title(value = title) },
        subText = { SubText(value = subText) },
        iconPainter = iconPainter,
        modifier = modifier,
        onClick = onClick,
        onTopRightButtonClick = onTopRightButtonClick,
        testTag = testTag,
        backgroundColor = backgroundColor,
        onLongClick = onLongClick,
        onLongClickLabel = onLongClickLabel,
    )
}
