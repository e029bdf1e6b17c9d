package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import callback.ClickAction
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState

/**
 * Plain history cell without a checked state. The default interactionSource and highlighter are
 * remembered at this call site, so they survive recomposition but are not shared with other cells.
 * Pass interactionSource explicitly to observe presses from outside. The icon, timeText, snapshot
 * and feedbackIcon slots receive HistoryCell as receiver, so they can use its members. Tags run in
 * a RowScope.
 */
@Composable
fun HistoryCell(
    testTag: String,
    icon: @Composable (HistoryCell.() -> Unit),
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    timeText: @Composable (HistoryCell.() -> Unit),
    modifier: Modifier = Modifier,
    snapshot: @Composable (HistoryCell.() -> Unit)? = null,
    additionalSnapshot: @Composable (HistoryCell.() -> Unit)? = null,
    snapshotSize: HistoryCell.SnapshotSize = HistoryCell.SnapshotSize.Default,
    numberOfAdditionalEvents: Int = 0,
    snapshotsContentDescription: String? = null,
    videoDescription: @Composable (() -> Unit)? = null,
    feedbackIcon: @Composable (HistoryCell.() -> Unit)? = null,
    tags: @Composable (RowScope.() -> Unit)? = null,
    highlighter: HistoryCell.Highlighter = HistoryCellDefaults.rememberHighlighter(),
    onClick: ClickAction? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onOptionsClick: ClickAction? = null,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    enabledState: EnabledState = Enabled
) {
    // Checked is fixed to false and onCheckedChange to null, so this variant never has a checked
    // state. Taps go only to onClick, which may itself be null.
    HistoryCellInternal(
        testTag = testTag,
        icon = icon,
        title = title,
        subText = subText,
        timeText = timeText,
        snapshotSize = snapshotSize,
        snapshot = snapshot,
        additionalSnapshot = additionalSnapshot,
        numberOfAdditionalEvents = numberOfAdditionalEvents,
        snapshotsContentDescription = snapshotsContentDescription,
        videoDescription = videoDescription,
        feedbackIcon = feedbackIcon,
        tags = tags,
        highlighter = highlighter,
        onClick = onClick,
        interactionSource = interactionSource,
        checked = false,
        onCheckedChange = null,
        onOptionsClick = onOptionsClick,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        enabledState = enabledState,
        modifier = modifier,
    )
}

/**
 * History cell with a checked state; its default icon shows [checked].
 */
@Composable
fun HistoryCellCheckable(
    testTag: String,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    timeText: @Composable (HistoryCell.() -> Unit),
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    icon: @Composable (HistoryCell.() -> Unit) = {
        CheckableIcon(
            checked = checked
        )
    },
    snapshot: @Composable (HistoryCell.() -> Unit)? = null,
    additionalSnapshot: @Composable (HistoryCell.() -> Unit)? = null,
    snapshotSize: HistoryCell.SnapshotSize = HistoryCell.SnapshotSize.Default,
    numberOfAdditionalEvents: Int = 0,
    snapshotsContentDescription: String? = null,
    videoDescription: @Composable (() -> Unit)? = null,
    feedbackIcon: @Composable (HistoryCell.() -> Unit)? = null,
    tags: @Composable (RowScope.() -> Unit)? = null,
    highlighter: HistoryCell.Highlighter = HistoryCellDefaults.rememberHighlighter(),
    onOptionsClick: ClickAction? = null,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    enabledState: EnabledState = Enabled
) {
    // onClick is always null here, so this variant has no separate click action. Its only input
    // besides onOptionsClick is onCheckedChange, and the caller must feed the new value back
    // through checked.
    HistoryCellInternal(
        testTag = testTag,
        icon = icon,
        title = title,
        subText = subText,
        timeText = timeText,
        snapshotSize = snapshotSize,
        snapshot = snapshot,
        additionalSnapshot = additionalSnapshot,
        numberOfAdditionalEvents = numberOfAdditionalEvents,
        snapshotsContentDescription = snapshotsContentDescription,
        videoDescription = videoDescription,
        feedbackIcon = feedbackIcon,
        tags = tags,
        highlighter = highlighter,
        onClick = null,
        interactionSource = interactionSource,
        checked = checked,
        onCheckedChange = onCheckedChange,
        onOptionsClick = onOptionsClick,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        enabledState = enabledState,
        modifier = modifier,
    )
}
