/*
 * Maps a button's enabled state and press flag to container and content colours, plus a fixed
 * ripple colour, for Compose. Each method picks one stored colour and wraps it in
 * rememberUpdatedState. Unset pressed and disabled-container colours fall back to the resting
 * ones, but disabledContentColor must always be given.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.state.EnabledState

@Immutable
data class SafeDefaultButtonColors(
    private val containerColor: Color,
    private val contentColor: Color,
    private val disabledContainerColor: Color = containerColor,
    private val disabledContentColor: Color,
    private val pressedContainerColor: Color = containerColor,
    private val pressedContentColor: Color = contentColor,
    // Focus and the active (toggled) state keep the resting colours: ButtonColors is asked only
    // for the enabled state and the press.
    private val focusedContainerColor: Color = containerColor,
    private val focusedContentColor: Color = contentColor,
    private val activeContainerColor: Color = containerColor,
    private val activeContentColor: Color = contentColor,
    private val rippleColor: Color = Color.Unspecified
) : ButtonColors {

    @Composable
    override fun backgroundColor(enabled: EnabledState, pressed: Boolean): State<Color> {
        // pseudoDisabled() is tested first, so it wins even when enabled() is also true; a
        // pressed, pseudo-disabled button still gets disabledContainerColor.
        val color = when {
            enabled.pseudoDisabled() -> disabledContainerColor
            enabled.enabled() && pressed -> pressedContainerColor
            enabled.enabled() -> containerColor
            else -> disabledContainerColor
        }
        // The same State object is returned across recompositions, with its value replaced by the
        // newly chosen colour.
        return rememberUpdatedState(color)
    }

    @Composable
    override fun contentColor(enabled: EnabledState, pressed: Boolean): State<Color> {
        // Uses the same branch order as backgroundColor, so the content colour and the container
        // colour always change state together.
        val color = when {
            enabled.pseudoDisabled() -> disabledContentColor
            enabled.enabled() && pressed -> pressedContentColor
            enabled.enabled() -> contentColor
            else -> disabledContentColor
        }
        return rememberUpdatedState(color)
    }

    @Composable
    override fun rippleColor(): State<Color> {
        return rememberUpdatedState(rippleColor)
    }
}
