package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.state.EnabledState

@Immutable
data class SafeDefaultButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
    private val pressedBackgroundColor: Color,
    private val pressedContentColor: Color,
    private val rippleColor: Color = Color.Unspecified
) : ButtonColors {

    @Composable
    override fun backgroundColor(enabled: EnabledState, pressed: Boolean): State<Color> {
        // pseudoDisabled is checked first, so it overrides enabled and pressed: such a button
        // keeps disabled colors even while enabled and held down. Pressed colors apply only when
        // enabled.
        val color = when {
            enabled.pseudoDisabled -> disabledBackgroundColor
            enabled.enabled && pressed -> pressedBackgroundColor
            enabled.enabled -> backgroundColor
            else -> disabledBackgroundColor
        }
        // The same State object is kept across recompositions; only its value changes.
        return rememberUpdatedState(color)
    }

    @Composable
    override fun contentColor(enabled: EnabledState, pressed: Boolean): State<Color> {
        // Same precedence as the background.
        val color = when {
            enabled.pseudoDisabled -> disabledContentColor
            enabled.enabled && pressed -> pressedContentColor
            enabled.enabled -> contentColor
            else -> disabledContentColor
        }
        return rememberUpdatedState(color)
    }

    @Composable
    override fun rippleColor(): State<Color> {
        return rememberUpdatedState(rippleColor)
    }
}
