/*
 * Builds one history list row in Compose: a leading icon, then a padded column with title,
 * subtext, time and an options button, an optional snapshot strip, an optional video description
 * with feedback icon, and optional wrapping tags. The main composable picks click or
 * checkbox-toggle handling for the whole row, adds disabled semantics and dimming, and hands
 * everything to Cell with its divider flags and the highlighter's current animated value. Private
 * helpers each render one section and set content color and text style around the caller's slots.
 * Several slots take HistoryCell as receiver and are invoked on it.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.badge.Badge
import com.quarolor.android.safex.base.badge.BadgeColors
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.state.pseudoDisabled
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

@Suppress("LongMethod")
@Composable
fun HistoryCellInternal(
    testTag: String,
    icon: @Composable (HistoryCell.() -> Unit),
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    timeText: @Composable (HistoryCell.() -> Unit),
    snapshotSize: HistoryCell.SnapshotSize,
    snapshot: (@Composable (HistoryCell.() -> Unit))?,
    additionalSnapshot: (@Composable (HistoryCell.() -> Unit))?,
    numberOfAdditionalEvents: Int,
    snapshotsContentDescription: String?,
    videoDescription: @Composable (() -> Unit)?,
    feedbackIcon: (@Composable (HistoryCell.() -> Unit))?,
    tags: (@Composable RowScope.() -> Unit)?,
    highlighter: HistoryCell.Highlighter,
    onClick: (() -> Unit)?,
    interactionSource : MutableInteractionSource,
    checked: Boolean,
    onCheckedChange: ((checked: Boolean) -> Unit)?,
    onOptionsClick: (() -> Unit)?,
    showTopDivider: Boolean,
    showBottomDivider: Boolean,
    showBottomDividerWithOffset: Boolean,
    enabledState: EnabledState,
    modifier: Modifier
) {
    // onClick takes precedence over onCheckedChange when both are supplied; with neither, the
    // caller's modifier passes through untouched and the row reacts to no taps. Both branches
    // share the caller's interactionSource, so presses on the row are visible to it.
    val clickableModifier = when {
        onClick != null -> {
            modifier.clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, color = AppTheme.colors.contentMuted),
                enabled = enabledState != Disabled,
                onClick = onClick
            )
        }
        // Toggle mode exposes the row as a checkbox, and tapping calls onCheckedChange with the
        // negation of checked; the caller must feed the new value back through checked for the row
        // to change.
        onCheckedChange != null -> {
            modifier.toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = ripple(bounded = true, color = AppTheme.colors.contentMuted),
                enabled = enabledState != Disabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChange
            )
        }
        else -> modifier
    }
    // Remembered per enabledState so the lambda is rebuilt only when that state changes;
    // disabled() is added only when enabledState.enabled() is false, while pseudoDisabled is
    // always written.
    val semantics: SemanticsPropertyReceiver.() -> Unit = remember(enabledState) {
        {
            pseudoDisabled = enabledState.pseudoDisabled()
            if (!enabledState.enabled()) {
                disabled()
            }
        }
    }

    // mergeDescendants = false keeps the row's children as separate accessibility nodes, so the
    // options button and snapshot descriptions stay individually reachable.
    Cell(
        clickableModifier.testTagsAsResourceId(testTag).semantics(mergeDescendants = false, properties = semantics),
        showTopDivider, showBottomDivider,
        highlighter.animator.value
    ) {
        // Any state where enabled() is false draws the whole row content at 35% opacity; enabled
        // rows get no alpha layer.
        Row(
            modifier = if (enabledState.enabled()) Modifier else Modifier.alpha(0.35F),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            HistoryCell.icon()
            // draw divider if necessary
            val sectionDividerModifier = when {
                // The divider is attached to the text column, not the Row, so it starts after the
                // leading icon and looks inset from the row's start edge.
                showBottomDividerWithOffset -> {
                    // compositeOver flattens the divider color onto the surface color, so the line
                    // is drawn with a single resolved color.
                    val dividerColor = AppTheme.colors.divider.compositeOver(AppTheme.colors.surface)
                    with(LocalDensity.current) {
                        // One dp in pixels for the current density, e.g. 3px at density 3, used as
                        // the stroke width.
                        val dividerWidth = 1.dp.toPx()
                        // draws the content, then a line along its bottom edge
                        val bottomDividerDrawer: ContentDrawScope.() -> Unit = remember(dividerColor, dividerWidth) {
                            {
                                // Content is drawn first so the line sits on top of it. The line's
                                // center is half a stroke above the bottom so the whole stroke
                                // stays inside the bounds: height 300px and width 3px put the
                                // center at 298.5, covering 297 to 300.
                                drawContent()
                                drawLine(
                                    color = dividerColor,
                                    start = Offset(0f, size.height - dividerWidth / 2),
                                    end = Offset(size.width, size.height - dividerWidth / 2),
                                    strokeWidth = dividerWidth
                                )
                            }
                        }
                        Modifier.drawWithContent(bottomDividerDrawer)
                    }
                }
                else -> Modifier
            }
            // drawWithContent comes before padding in the chain, so its size includes the 16dp
            // padding and the line lands at the very bottom of the padded area. There is no start
            // padding, so text begins right after the icon.
            Column(
                modifier = sectionDividerModifier.padding(top = 16.dp, bottom = 16.dp, end = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // tags is passed as MainContent's badges parameter only to choose its bottom
                // padding; the tags themselves are drawn by Tags below.
                MainContent(title, subText, timeText, onOptionsClick, enabledState, snapshot, tags)
                // Each optional section is emitted only when its slot is non-null, in fixed order;
                // feedbackIcon is shown only together with videoDescription.
                if (snapshot != null) {
                    Snapshots(snapshot, additionalSnapshot, snapshotSize, numberOfAdditionalEvents, snapshotsContentDescription)
                }
                if (videoDescription != null) {
                    VideoDescriptionContent(videoDescription, feedbackIcon)
                }
                if (tags != null) {
                    Tags(tags)
                }
            }
        }
    }
}


/**
 * Lays out title and subtext on the left and a fixed-width right column with the options button
 * above the time text.
 */
@Composable
private fun MainContent(
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    timeText: @Composable (HistoryCell.() -> Unit),
    onOptionsClick: (() -> Unit)?,
    enabledState: EnabledState,
    snapshot: (@Composable (HistoryCell.() -> Unit))?,
    badges: (@Composable RowScope.() -> Unit)? = null,
) {
    // Extra 2dp below only when both snapshot and badges are present, e.g. a row with snapshot and
    // tags gets 2dp, a row with only one of them gets 0dp.
    val bottomPadding = if (snapshot != null && badges != null) 2.dp else 0.dp

    Row(
        modifier = Modifier.padding(top = 2.dp, bottom = bottomPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the text column all width left over after the spacer and the right
        // column, which take only their natural widths.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ProvideContentColor(AppTheme.colors.contentBase) {
                // text sizes
                ProvideTextStyle(AppTheme.typography.bodyNormalMedium) {
                    title()
                }
                Spacer(Modifier.size(4.dp))
                ProvideTextStyle(AppTheme.typography.bodySmallLight) {
                    subText()
                }
            }
        }

        Spacer(Modifier.size(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The 20dp box is reserved even when no options icon is drawn, so the time text keeps
            // the same position either way.
            Box(
                Modifier.size(20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // draw the options
                if (onOptionsClick != null && enabledState.enabled()) {
                    // The options icon appears only when a handler exists and the row is enabled.
                    // Its unbounded 24dp ripple spreads beyond the 20dp icon.
                    val interactionSource = remember { MutableInteractionSource() }
                    Icon(
                        painterResource(R.drawable.more_ios),
                        contentDescription = stringResource(R.string.safex_a11y_actions),
                        modifier = Modifier
                            .matchParentSize()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple(bounded = false, radius = 24.dp, color = AppTheme.colors.contentMuted),
                                role = Role.Button,
                                onClick = onOptionsClick
                            ),
                        tint = AppTheme.colors.contentBackup,
                    )
                }
            }

            Spacer(Modifier.size(4.dp))

            ProvideContentColor(AppTheme.colors.contentBase) {
                // text sizes
                ProvideTextStyle(AppTheme.typography.bodySmallLight) {
                    HistoryCell.timeText()
                }
            }
        }
    }
}

/**
 * Shows the main snapshot and, optionally, a second snapshot carrying a "+N" badge.
 */
@Composable
private fun Snapshots(
    snapshot: @Composable ((HistoryCell.() -> Unit)),
    additionalSnapshot: (@Composable ((HistoryCell.() -> Unit)))?,
    snapshotSize: HistoryCell.SnapshotSize,
    numberOfAdditionalEvents: Int,
    snapshotsContentDescription: String?
) {
    // Only Large size with no second snapshot uses a 16:9 box, e.g. 320dp of available width gives
    // 180dp height; every other case is a fixed 72dp-high full-width strip. The 4dp bottom padding
    // sits outside the sized area.
    val modifier = if (snapshotSize == HistoryCell.SnapshotSize.Large && additionalSnapshot == null) {
        Modifier
            .padding(bottom = 4.dp)
            .aspectRatio(16f / 9f)
    } else {
        Modifier
            .padding(bottom = 4.dp)
            .height(72.dp)
            .fillMaxWidth()
    }

    // Content description is set only when provided, so a null value leaves the Row without one
    // instead of an empty label.
    val semantics: SemanticsPropertyReceiver.() -> Unit = remember(snapshotsContentDescription) {
        {
            if (snapshotsContentDescription != null) {
                contentDescription = snapshotsContentDescription
            }
        }
    }

    Row(
        modifier.semantics(mergeDescendants = false, properties = semantics),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        HistoryCell.snapshot()

        // The badge is drawn only when a second snapshot exists and the count is positive, e.g. 3
        // shows "+3"; zero or a negative count shows nothing.
        if (additionalSnapshot != null) {
            Box(Modifier, contentAlignment = Alignment.TopStart) {
                HistoryCell.additionalSnapshot()

                if (numberOfAdditionalEvents > 0) {
                    // The plural form is picked by the count and the same number is formatted into
                    // the text.
                    val badgeAccessibilityLabel = pluralStringResource(
                        id = R.plurals.safex_a11y_more_n_events,
                        count = numberOfAdditionalEvents,
                        numberOfAdditionalEvents
                    )

                    // Anchored to the bottom-end corner of the second snapshot, inset 4dp, on a
                    // scrim at 80% alpha.
                    Badge(
                        testTag = "more_events_badge",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 4.dp, bottom = 4.dp)
                            .semantics {
                                contentDescription = badgeAccessibilityLabel
                            },
                        text = "+$numberOfAdditionalEvents",
                        colors = BadgeColors(
                            containerColor = AppTheme.colors.scrimStrong.copy(alpha = 0.80f),
                            textColor = AppTheme.colors.contentConstantBase,
                            iconColor = null
                        )
                    )
                }
            }

        }
    }
}

/**
 * Wraps the tag slot into lines as needed, with 8dp gaps between items and between lines.
 */
@Composable
private fun Tags(
    tags: @Composable (RowScope.() -> Unit)
) {
    FlowRow(
        modifier = Modifier.padding(bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // FlowRow's scope extends RowScope, so it can be passed directly as the slot's receiver.
        tags(this)
    }
}

/**
 * Shows the video description text filling the row, with an optional feedback icon at its end.
 */
@Composable
private fun VideoDescriptionContent(
    videoDescription: @Composable (() -> Unit),
    videoDescriptionIcon: (@Composable ((HistoryCell.() -> Unit)))?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ProvideContentColor(AppTheme.colors.contentBase) {
            // Weight 1 pushes the optional icon to the row's end and lets the description wrap in
            // the remaining width.
            Box(
                modifier = Modifier
                    .weight(weight = 1f)
                    .testTagsAsResourceId("HistoryCell:videodescription"),
                contentAlignment = Alignment.TopStart) {
                // text sizes
                ProvideTextStyle(AppTheme.typography.bodySmallLight) {
                    videoDescription()
                }
            }
            // draw the feedback icon
            if (videoDescriptionIcon != null) {
                // The 12dp gap exists only when the icon is present, so a lone description spans
                // the full width.
                Spacer(Modifier.size(size = 12.dp))
                // The icon is centered vertically against the description, while the description
                // itself stays top-aligned.
                Box(modifier = Modifier.align(alignment = Alignment.CenterVertically), contentAlignment = Alignment.TopStart) {
                    HistoryCell.videoDescriptionIcon()
                }
            }
        }
    }
}
