package com.quarolor.android.safex.base.tile

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R

import cj.e

import sj.a_2

import unnamed.AppTheme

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
    onClick: a_2,
    modifier: Modifier = Modifier,
    topRightButton: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    onLongClick: a_2? = null,
    onLongClickLabel: String? = null,
) {
    // A null border leaves the normal tile unframed. The error variant passes negativeBackup
    // instead. The 32dp icon carries no description, so the title and sub text describe the tile.
    DeviceTileInternal(
        testTag = testTag,
        borderColor = null,
        onClick = onClick,
        onLongClick = onLongClick,
        onLongClickLabel = onLongClickLabel,
        title = { DeviceTile.title() },
        subText = { DeviceTile.subText() },
        icon = {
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
    onClick: a_2,
    modifier: Modifier = Modifier,
    onTopRightButtonClick: a_2? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    onLongClick: a_2? = null,
    onLongClickLabel: String? = null,
) {
    // Resolved here, during composition, because stringResource cannot be called inside the
    // non-composable semantics block below.
    val warningDescription = stringResource(id = R.string.safex_a11y_warning_description)
    // The error tile always fills the top right slot, so callers cannot supply their own button
    // here, unlike DeviceTile.
    DeviceTileInternal(
        testTag = testTag,
        borderColor = AppTheme.colors.negativeBackup,
        onClick = onClick,
        onLongClick = onLongClick,
        onLongClickLabel = onLongClickLabel,
        title = { DeviceTile.title() },
        subText = { DeviceTile.subText() },
        icon = {
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = AppTheme.colors.negativeBase,
            )
        },
        topRightButton = {
            if (onTopRightButtonClick == null) {
                // With no click handler the warning is a plain 24dp icon with no click action,
                // drawn with the same drawable and tint as the button branch so both look alike.
                Icon(
                    painter = painterResource(id = com.quarolor.android.safex.base.R.drawable.warning_filled),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AppTheme.colors.negativeBase,
                )
            } else {
                // A non-null handler turns the same warning drawable into a button.
                DeviceTile.TopRightButton(
                    onClick = onTopRightButtonClick,
                    painter = painterResource(id = com.quarolor.android.safex.base.R.drawable.warning_filled),
                    tint = AppTheme.colors.negativeBase,
                )
            }
        },
        // The warning is announced for the whole tile
        modifier = modifier.semantics {
            // Both icons pass a null description, so this text is the only spoken hint of the
            // error state.
            contentDescription = warningDescription
        },
        backgroundColor = backgroundColor,
    )
}

@e
@Composable
fun DeviceTile(
    testTag: String,
    title: String,
    subText: String,
    iconPainter: Painter,
    onClick: a_2,
    modifier: Modifier = Modifier,
    topRightButton: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    onLongClick: a_2? = null,
    onLongClickLabel: String? = null,
) {
    // Wraps the plain strings in Title and SubText and forwards every other argument unchanged.
    DeviceTile(
        title = { Title(text = title) },
        subText = { SubText(text = subText) },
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

@e
@Composable
fun DeviceTileError(
    testTag: String,
    title: String,
    subText: String,
    iconPainter: Painter,
    onClick: a_2,
    modifier: Modifier = Modifier,
    onTopRightButtonClick: a_2? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    onLongClick: a_2? = null,
    onLongClickLabel: String? = null,
) {
    // Same wrapping as the String DeviceTile overload, so the error styling and warning
    // description still come from the lambda overload.
    DeviceTileError(
        title = { Title(text = title) },
        subText = { SubText(text = subText) },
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
