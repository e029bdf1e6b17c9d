package com.quarolor.android.safex.base.scroll

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.internal.toPx
import kotlinx.coroutines.launch

/**
 * Scrolls a list based on Keyboard Key inputs. Uses arrow keys to navigate through the list.
 *
 * @param scrollState The [ScrollableState] to control the scroll of the list.
 * @param isVertical If set to `true` (default), scrolls vertically with up/down arrow keys; if `false`, scrolls horizontally with left/right arrow keys.
 * @param scrollDistance Determines how many dp the list should scroll with each arrow key. default 100.dp
 */
fun Modifier.scrollByKeyboard(
    scrollState: ScrollableState,
    isVertical: Boolean = true,
    scrollDistance: Dp = 100.dp,
): Modifier = composed {
    val scope = rememberCoroutineScope()
    val scrollDistanceInPx = scrollDistance.toPx()

    // Without focusable() the element can never take focus, so it would receive no key events to
    // scroll with.
    focusable()
        .onKeyEvent { event ->
            var isEventHandled = false

            if (isVertical) {
                // Only KeyDown is matched, so one press scrolls once and its KeyUp is not counted
                // again. Arrows combined with a modifier are skipped, leaving those shortcuts to
                // other handlers.
                if (event.key == Key.DirectionUp && event.type == KeyEventType.KeyDown && !event.isSpecialKeyPressed()) {
                    // animateScrollBy suspends, so each press runs in its own coroutine, and the
                    // scope is cancelled when this leaves the composition.
                    scope.launch {
                        // A negative distance moves toward the start of the list.
                        scrollState.animateScrollBy(value = -scrollDistanceInPx)
                    }
                    isEventHandled = true
                } else if (event.key == Key.DirectionDown && event.type == KeyEventType.KeyDown && !event.isSpecialKeyPressed()) {
                    scope.launch {
                        scrollState.animateScrollBy(value = scrollDistanceInPx)
                    }
                    isEventHandled = true
                }
            } else {
                if (event.key == Key.DirectionLeft && event.type == KeyEventType.KeyDown && !event.isSpecialKeyPressed()) {
                    scope.launch {
                        scrollState.animateScrollBy(value = -scrollDistanceInPx)
                    }
                    isEventHandled = true
                } else if (event.key == Key.DirectionRight && event.type == KeyEventType.KeyDown && !event.isSpecialKeyPressed()) {
                    scope.launch {
                        scrollState.animateScrollBy(value = scrollDistanceInPx)
                    }
                    isEventHandled = true
                }
            }

            // Returning false for any other key lets the event continue to other handlers.
            isEventHandled
        }
}

/**
 * Any single one of these four modifiers is enough to disable arrow scrolling.
 */
private fun KeyEvent.isSpecialKeyPressed(): Boolean = isMetaPressed || isCtrlPressed || isAltPressed || isShiftPressed
