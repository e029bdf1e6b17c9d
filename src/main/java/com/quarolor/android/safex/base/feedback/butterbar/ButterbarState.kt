package com.quarolor.android.safex.base.feedback.butterbar

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Stable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

@Stable
/**
 * State of the butterbar
 *
 * @param sheetState [SheetState] that internally manages the visibility and animation of the butterbar
 * @param cancellable Whether the butterbar is cancellable
 * @param allowHidingHolder [AllowHidingHolder] class that holds the state indicating whether hiding the butterbar is allowed
 * @param focusManager [FocusManager] used when the butterbar is displayed
 * @param focusRequester [FocusRequester] requesting focus when the butterbar is displayed
 */
public class ButterbarState(
    public val sheetState: SheetState,
    public val cancellable: Boolean = true,
    private val allowHidingHolder: AllowHidingHolder,
    private val focusManager: FocusManager, // used when the butterbar is displayed
    internal val focusRequester: FocusRequester, // used when the butterbar is displayed
) {
    /**
     * The current value of the state.
     *
     * If no swipe or animation is in progress, this corresponds to the current
     * state of the butterbar. Otherwise, it represents the target state that we are animating toward.
     */
    public val currentValue: SheetValue
        get() = sheetState.currentValue

    /**
     * Whether the modal bottom sheet is visible.
     */
    public val isVisible: Boolean
        get() = sheetState.isVisible

    /**
     * Hides the butterbar. If it is not [cancellable], hiding is allowed only for the duration of this call.
     */
    public suspend fun hide() {
        // A cancellable butterbar can be hidden directly, so the hiding flag in allowHidingHolder
        // is left untouched.
        if (cancellable) {
            sheetState.hide()
        } else {
            // The flag is switched on just before hiding and back off afterwards, so a
            // non-cancellable butterbar lets its sheet be hidden only by this call.
            allowHidingHolder.allowHiding = true
            try {
                sheetState.hide()
            } finally {
                allowHidingHolder.allowHiding = false
            }
        }
    }

    /**
     * Shows the butterbar.
     */
    public suspend fun show() {
        // sheetState.show() suspends until the sheet reaches its shown state, so focus is moved
        // only once the content is on screen.
        sheetState.show()
        // move focus out of the content so that it can properly gain again and
        // reset the keyboard focus
        focusManager.clearFocus(force = true)
        // Keep this pause between clearing focus and requesting it again.
        delay(10)
        // wait a bit and request focus to content on show
        focusRequester.requestFocus()
    }
}
