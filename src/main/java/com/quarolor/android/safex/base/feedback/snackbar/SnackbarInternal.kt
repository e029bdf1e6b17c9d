/*
 * Renders a themed snackbar that can be swiped away and is announced to accessibility services.
 * SnackbarInternal builds the outer modifier (test tag, merged semantics with a dismiss action,
 * and focus when an action exists) and hands it to the private SnackbarHost. That host reads the
 * current SnackbarData from the SnackbarState, attaches horizontal anchored dragging, shifts the
 * Material SnackbarHost by the drag offset, and calls state.dismiss() when a drag settles on a
 * side anchor. SnackbarContent draws the box, and ProportionalRow lays out the icon and text
 * beside the action.
 */
package com.quarolor.android.safex.base.feedback.snackbar

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.layout.TwoChildrenRow
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import kotlinx.coroutines.job
import com.quarolor.android.safex.base.theme.AppTheme
import kotlin.math.roundToInt

/**
 * Places the second child so its first baseline lines up with the first child's: y = first
 * baseline minus second baseline. For example, baselines of 20 and 14 place the action at y 6. A
 * second child with no baseline (Int.MIN_VALUE) counts as 0, so its top sits at the first child's
 * baseline.
 */
@Composable
private fun ProportionalRow(
    firstContent: @Composable BoxScope.() -> Unit,
    secondContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
) =
    TwoChildrenRow(
        first = firstContent,
        second = secondContent,
        modifier = modifier.fillMaxWidth(),
        hasSecond = true,
        secondY = { firstPlaceable, secondPlaceable ->
            firstPlaceable[FirstBaseline] - (secondPlaceable[FirstBaseline].takeIf { it != Int.MIN_VALUE } ?: 0)
        }
    )

@Composable
private fun SnackbarContent(
    text: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    action: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    shape: Shape = AppTheme.shapes.medium,
    backgroundColor: Color = AppTheme.colors.surfaceInverted,
    contentColor: Color = AppTheme.colors.contentInvertedBase,
    actionContentColor: Color = AppTheme.colors.primaryBaseInverted,
) {
    // The width is capped at SafeXContentMaxWidth. The background is drawn before the padding, so
    // the 16dp inset falls inside the shape.
    Box(
        modifier = modifier
            .widthIn(max = SafeXContentMaxWidth)
            .background(backgroundColor, shape)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The content colour and body text style reach both children. The action slot overrides
        // the colour again below.
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalTextStyle provides AppTheme.typography.bodySmallMedium,
        ) {
            ProportionalRow(
                firstContent = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon comes before the text, and both are centred vertically in one
                        // row.
                        icon?.invoke()
                        text.invoke()
                    }
                },
                secondContent = {
                    CompositionLocalProvider(LocalContentColor provides actionContentColor) {
                        // When action is null this slot stays empty, but hasSecond is still true.
                        action?.invoke()
                    }
                }
            )
        }
    }
}

@Composable
private fun SnackbarHost(
    state: SnackbarState,
    snackbar: @Composable (SnackbarData) -> Unit,
    modifier: Modifier = Modifier,
    enableSwipeToDismiss: Boolean,
) {
    // When no snackbar is shown this emits nothing and the remembered values below leave the
    // composition, so each new snackbar starts with fresh drag state at IDLE.
    val currentSnackbarData = state.state.currentSnackbarData ?: return

    var currentSize by remember { mutableStateOf(Size.Zero) }
    // Before the first measure the width is 0, and 1 is used so the three anchors stay distinct
    // (-1, 0, 1). A measured 360px gives anchors -360, 0 and 360.
    val itemWidth = remember(currentSize) {
        if (currentSize.width == 0f) {
            1f
        } else {
            currentSize.width
        }
    }
    val density = LocalDensity.current

    // Created once with the anchors from the first width. A release past half the distance to the
    // next anchor (180px of 360) settles there, and so does a fling faster than 100dp per second
    // converted to pixels.
    val anchoredDraggableState = remember {
        AnchoredDraggableState(
            initialValue = SwipeDirection.IDLE,
            anchors = draggableAnchors(itemWidth),
            positionalThreshold = { totalDistance -> totalDistance * 0.5f /* 50% */ },
            velocityThreshold = { with(density) { 100.dp.toPx() } },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay(),
        )
    }
    // Keyed on itemWidth, so the anchors follow every width change reported by onSizeChanged.
    LaunchedEffect(itemWidth) {
        anchoredDraggableState.updateAnchors(draggableAnchors(itemWidth))
    }

    if (anchoredDraggableState.isAnimationRunning) {
        // The effect exists only while an animation runs. When the animation stops the condition
        // turns false, onDispose runs, and the value the state settled on is checked.
        DisposableEffect(anchoredDraggableState) {
            onDispose {
                when (anchoredDraggableState.currentValue) {
                    SwipeDirection.START,
                    SwipeDirection.END -> {
                        // only dismiss when swiping to start or end
                        state.dismiss()
                    }
                    else -> {}
                }
            }
        }
    }

    // The size is read from the full-width outer box, which feeds currentSize, then itemWidth,
    // then the anchors.
    val newModifier = modifier
        .fillMaxWidth()
        .onSizeChanged { currentSize = Size(it.width.toFloat(), it.height.toFloat()) }
        .anchoredDraggable(
            state = anchoredDraggableState,
            orientation = Orientation.Horizontal,
            enabled = enableSwipeToDismiss,
        )
    Box(
        modifier = newModifier,
        contentAlignment = Alignment.Center,
    ) {
        // The hostState argument picks the Material3 SnackbarHost overload, not this private
        // function.
        SnackbarHost(
            hostState = state.state,
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 0.dp,
                    end = 8.dp,
                    bottom = 8.dp,
                )
                .offset {
                    // Read during placement, so the snackbar follows the drag in whole pixels
                    // without recomposing.
                    IntOffset(x = anchoredDraggableState.requireOffset().roundToInt(), y = 0)
                },
            snackbar = snackbar,
        )
    }
}

@Composable
fun SnackbarInternal(
    state: SnackbarState,
    text: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    action: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    enableSwipeToDismiss: Boolean = true,
    backgroundColor: Color = AppTheme.colors.surfaceInverted,
    contentColor: Color = AppTheme.colors.contentInvertedBase,
    actionContentColor: Color = AppTheme.colors.primaryBaseInverted,
) {
    val focusRequester = remember { FocusRequester() }
    // Used as the label of the custom accessibility action below.
    val dismissActionContentDescription = stringResource(R.string.safex_a11y_action_dismiss)
    val isActionPresent = action != null

    val newModifier = modifier
        .testTagsAsResourceId("Snackbar")
        .semantics(mergeDescendants = true) {
            liveRegion = LiveRegionMode.Polite
            // Returning true reports the dismiss action as handled.
            customActions = listOf(
                CustomAccessibilityAction(
                    label = dismissActionContentDescription,
                    action = {
                        state.dismiss()
                        true
                    },
                )
            )
        }
        .then(
            // If action is present, make the surface focusable when Snackbar appears
            if (isActionPresent) {
                // The surface becomes focusable only when there is an action, so focus can be
                // moved to it and the action reached.
                Modifier
                    .focusRequester(focusRequester)
                    .focusable()
            } else {
                Modifier
            }
        )
    // newModifier goes to the outer draggable box, so tagging, semantics and focus cover the whole
    // swipeable area.
    SnackbarHost(
        state = state,
        snackbar = {
            SnackbarContent(
                text = text,
                action = action,
                icon = icon,
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                actionContentColor = actionContentColor,
            )
        },
        modifier = newModifier,
        enableSwipeToDismiss = enableSwipeToDismiss,
    )

    val isVisible = state.isSnackbarVisible()
    if (isVisible && isActionPresent) {
        // Keyed on state and action, so a new action or state runs this again.
        LaunchedEffect(state, action) {
            // The body does nothing but register this handler, so the job finishes right after
            // launch, or is cancelled on leaving. Focus is then requested only if a snackbar is
            // still shown.
            val job = coroutineContext.job
            job.invokeOnCompletion {
                if (state.isSnackbarVisible()) {
                    focusRequester.requestFocus()
                }
            }
        }
    }
}

// Anchors for swiping the snackbar away to either side by its full width
private fun draggableAnchors(width: Float): DraggableAnchors<SwipeDirection> =
    DraggableAnchors {
        // Each side anchor is one full width away from IDLE, so a settled swipe moves the snackbar
        // entirely off its slot.
        SwipeDirection.START at -width
        SwipeDirection.IDLE at 0f
        SwipeDirection.END at width
    }

private fun SnackbarState.isSnackbarVisible(): Boolean {
    // A snackbar counts as visible exactly when the host state holds current data.
    return this@isSnackbarVisible.state.currentSnackbarData != null
}
