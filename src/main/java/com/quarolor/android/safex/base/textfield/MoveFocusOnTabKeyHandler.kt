/*
 * Turns Tab presses into focus movement. The handler is itself a (KeyEvent) -> Boolean function,
 * so it can be passed straight to a key-event callback. On Tab key down it asks the FocusManager
 * to move focus to the previous element if Shift is held, otherwise to the next. It then reports
 * the event as handled.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class MoveFocusOnTabKeyHandler(
    private val focusManager: FocusManager,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        return handleKey(keyEvent)
    }

    private fun handleKey(keyEvent: KeyEvent): Boolean {
        // Only KeyDown is matched, so one Tab press moves focus once; the matching KeyUp falls
        // through and returns false.
        return if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Tab) {
            focusManager.moveFocus(
                if (keyEvent.isShiftPressed) FocusDirection.Previous else FocusDirection.Next
            )
            // Returning true consumes the event, so later handlers don't see it.
            true
        } else {
            // `false` should be returned for the other key events if we haven't consumed the event
            false
        }
    }
}
