/*
 * Picks a border color from an enabled state and a press flag, and wraps it in
 * rememberUpdatedState so the returned State follows new values on recomposition.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.state.EnabledState

/**
 * Represents the border colors used in a button in different states.
 *
 * See [PillButtonDefaults.borderColors] for the default implementation.
 */
@Immutable
internal data class SafeBorderColors(
    private val borderColor: Color,
    private val disabledBorderColor: Color,
    private val pressedBorderColor: Color,
) : BorderColors {
    @Composable
    override fun color(enabled: EnabledState, pressed: Boolean): State<Color> = rememberUpdatedState(
        when {
            // pseudoDisabled is checked first, so it wins even when enabled and pressed; any state
            // that is neither falls through to the disabled color.
            enabled.pseudoDisabled() -> disabledBorderColor
            enabled.enabled() && pressed -> pressedBorderColor
            enabled.enabled() -> borderColor
            else -> disabledBorderColor
        },
    )
}
