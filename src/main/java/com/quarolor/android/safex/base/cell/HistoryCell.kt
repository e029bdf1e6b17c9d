/*
 * Builds the pieces of one row in a history list with Jetpack Compose. The HistoryCell object
 * holds small helper composables (icon, checkable icon, timestamp text, icon and image snapshots,
 * a dislike button) and a Highlighter that animates one colour. The two top-level functions,
 * HistoryCell and HistoryCellCheckable, pass their arguments on to HistoryCellInternal. The plain
 * variant passes onClick and fixes checked to false and onCheckedChange to null; the checkable
 * variant passes checked and its callback and fixes onClick to null. Slot lambdas typed
 * HistoryCell.() -> Unit run with the object as receiver, so callers can call its helpers without
 * qualifying them.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.media.CellIconSize
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import java.time.Instant
import java.time.ZonedDateTime
import kotlin.time.Duration
import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.layout.RowScope
import com.quarolor.safe.core.common.ClickAction
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState

/**
 * Serves as the receiver of the slot lambdas, so helpers such as Icon or ImageSnapshot can be
 * named directly inside them.
 */
public object HistoryCell {

    /**
     * A fun interface, so callers can pass a plain lambda from Instant to String as the formatter.
     */
    public fun interface DateTimeFormatter {

        public fun format(instant: Instant): String
    }

    /**
     * Holds the animated background colour of a cell, switching between highlightColor and
     * defaultColor.
     */
    public class Highlighter(
        private val highlightColor: Color,
        private val defaultColor: Color
    ) {
        /**
         * Starts at defaultColor, so a cell that is never highlighted shows the default colour.
         * Both cancel and highlight write to this one Animatable.
         */
        internal val animator: Animatable<Color, AnimationVector4D> = Animatable(defaultColor)

        public suspend fun cancel() {
            // Animatable.snapTo stops any animation that is running and sets the value at once, so
            // a fade in progress ends on the default colour without animating.
            animator.snapTo(defaultColor)
        }

        // Snaps to the highlight colour, then fades back to the default colour.
        public suspend fun highlight(
            startDelay: Duration = HistoryCellDefaults.HighlightStartDelay,
            duration: Duration = HistoryCellDefaults.HighlightDuration,
        ) {
            // Snapping first makes every fade start from the full highlight colour, even when an
            // earlier fade is only halfway done.
            animator.snapTo(highlightColor)
            // Suspends until the fade ends. The colour stays on the highlight for startDelay, then
            // moves to the default over duration. For example, a 500 ms delay and a 1000 ms
            // duration reach the default 1.5 s after the call. Both durations are cut down to
            // whole milliseconds.
            animator.animateTo(
                defaultColor,
                tween(
                    durationMillis = duration.inWholeMilliseconds.toInt(),
                    delayMillis = startDelay.inWholeMilliseconds.toInt()
                )
            )
        }
    }

    /**
     * Selects the width-to-height ratio that ImageSnapshot applies.
     */
    public enum class AspectRatio { W16_9, W1_1 }

    public enum class SnapshotSize { Default, Large }

    public object Tags {

        /**
         * Default test tag for DislikeButton, exposed through testTagsAsResourceId.
         */
        public const val DislikeButton: String = "HistoryCell:dislike-button"
    }

    @Composable
    public fun CheckableIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        icon: CellCheckableIcons = CellDefaults.checkableIcon(),
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        // Takes the painter from the checked state. It asks for the tint with enabled always true
        // and active equal to checked, so the colours change only with checked.
        Icon(
            painter = icon.checkableIcon(checked = checked).value,
            tint = tint.iconColor(enabled = true, active = checked).value,
            modifier = modifier,
        )
    }

    @Composable
    public fun DateTimedText(
        zonedDateTime: ZonedDateTime,
        modifier: Modifier = Modifier,
        formatter: DateTimeFormatter = HistoryCellDefaults.rememberTimeFormatter()
    ) {
        // Keyed on zonedDateTime, so the conversion to Instant runs again only when that value
        // changes. It then hands off to the Instant overload, so both overloads format the same
        // way.
        val instant = remember(key1 = zonedDateTime) { zonedDateTime.toInstant() }

        DateTimedText(instant, modifier, formatter)
    }

    @Composable
    public fun DateTimedText(
        instant: Instant,
        modifier: Modifier = Modifier,
        formatter: DateTimeFormatter = HistoryCellDefaults.rememberTimeFormatter()
    ) {
        // The formatter runs on every recomposition, so it should be cheap.
        Text(formatter.format(instant), modifier)
    }

    @Composable
    public fun DislikeButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        testTag: String = Tags.DislikeButton,
        contentDescription: String = stringResource(R.string.safex_a11y_action_dislike),
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    ) {
        // The fully qualified material3 Icon is needed because HistoryCell.Icon hides that name
        // inside this object. The unbounded ripple has a 24 dp radius, matching the 24 dp icon,
        // and Role.Button tells accessibility services that the icon is clickable.
        androidx.compose.material3.Icon(
            painter = painterResource(R.drawable.thanks_no_neighborhoods),
            contentDescription = contentDescription,
            modifier = modifier
                .testTagsAsResourceId(testTag)
                .size(24.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, 24.dp, AppTheme.colors.contentMuted),
                    role = Role.Button,
                    onClick = onClick,
                ),
        )
    }

    @Composable
    public fun Icon(
        painter: Painter,
        tint: Color = AppTheme.colors.primaryBase,
        modifier: Modifier = Modifier,
    ) {
        // Always uses the Small icon size. Its padding values surround a box of fixed size.
        val iconSize = CellIconSize.Small

        Box(
            modifier
                .padding(
                    start = iconSize.paddingStart,
                    top = iconSize.paddingVertical,
                    end = iconSize.paddingEnd,
                    bottom = iconSize.paddingVertical,
                )
                .size(iconSize.size)
                .paint(
                    painter,
                    sizeToIntrinsics = false,
                    contentScale = ContentScale.Crop,
                    colorFilter = if (tint.isSpecified) ColorFilter.tint(tint) else null,
                )
        )
    }

    @Composable
    public fun IconSnapshot(
        painter: Painter,
        iconTint: Color,
        background: Color,
        modifier: Modifier = Modifier
    ) {
        // A 72 dp tile clipped to the medium theme shape. The background comes after clip, so it
        // is clipped too. The 32 dp icon sits at the centre with no content description, so
        // accessibility treats it as decoration.
        Box(
            modifier
                .size(72.dp)
                .clip(AppTheme.shapes.medium)
                .background(background),
            Alignment.Center
        ) {
            androidx.compose.material3.Icon(
                painter,
                null,
                modifier = Modifier.size(32.dp),
                tint = iconTint
            )
        }
    }

    @Composable
    public fun ImageSnapshot(
        painter: Painter,
        aspectRatio: AspectRatio,
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Crop
    ) {
        // The image has no content description. aspectRatio comes before fillMaxSize, so the
        // height follows the width: for example, 320 dp wide with W16_9 gives 180 dp tall.
        // Clipping comes last and rounds the corners of the sized image.
        Image(
            painter,
            null,
            modifier
                .run {
                    // run lets the when return the extended modifier chain. The when covers every
                    // AspectRatio value, so no else branch is needed.
                    when (aspectRatio) {
                        AspectRatio.W16_9 -> aspectRatio(16f / 9f)
                        AspectRatio.W1_1 -> aspectRatio(1f)
                    }
                }
                .fillMaxSize()
                .clip(AppTheme.shapes.medium),
            alignment = alignment,
            contentScale = contentScale
        )
    }
}

/**
 * Entry point for a cell that is not checkable. Clicks go to onClick, and there is no checked
 * state.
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
    // checked is fixed to false and onCheckedChange to null, so this variant never shows a checked
    // state.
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
    // onClick is fixed to null, so a checkable cell receives input only through onCheckedChange
    // and onOptionsClick. The default icon lambda captures checked, so the shown icon changes
    // whenever checked does.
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
