package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.state.EnabledState

/**
 * Each of the four combinations of enabled and checked has its own background, content and border
 * color. Ripple color depends on checked only and defaults to Color.Unspecified.
 */
@Immutable
data class SafeDefaultToggleButtonColors(
    private val checkedBackgroundColor: Color,
    private val checkedContentColor: Color,
    private val checkedBorderColor: Color,
    private val uncheckedBackgroundColor: Color,
    private val uncheckedContentColor: Color,
    private val uncheckedBorderColor: Color,
    private val checkedDisabledBackgroundColor: Color,
    private val checkedDisabledContentColor: Color,
    private val checkedDisabledBorderColor: Color,
    private val uncheckedDisabledBackgroundColor: Color,
    private val uncheckedDisabledContentColor: Color,
    private val uncheckedDisabledBorderColor: Color,
    private val checkedRippleColor: Color = Color.Unspecified,
    private val uncheckedRippleColor: Color = Color.Unspecified
) : ToggleButtonColors {

    /**
     * Represents the color used for the toggle button shade, depending on [enabled] and [checked].
     *
     * @param enabled whether the component is enabled or disabled
     * @param checked whether the toggle button is checked or unchecked
     */
    @Composable
    override fun backgroundColor(enabled: EnabledState, checked: Boolean): State<Color> {
        // rememberUpdatedState keeps one State per call site and writes the newly chosen color
        // into it on each recomposition, so readers see changes without getting a new State
        // object.
        return rememberUpdatedState(
            newValue = when {
                enabled.enabled() && checked -> checkedBackgroundColor
                enabled.enabled() && !checked -> uncheckedBackgroundColor
                // Reached only when disabled, since both enabled cases are matched above; the same
                // order holds in borderColor and contentColor.
                checked -> checkedDisabledBackgroundColor
                else -> uncheckedDisabledBackgroundColor
            }
        )
    }

    /**
     * Represents the color used for the toggle button border color, depending on [enabled] and [checked].
     *
     * @param enabled whether the component is enabled or disabled
     * @param checked whether the toggle button is checked or unchecked
     */
    @Composable
    override fun borderColor(enabled: EnabledState, checked: Boolean): State<Color> {
        return rememberUpdatedState(
            newValue = when {
                enabled.enabled() && checked -> checkedBorderColor
                enabled.enabled() && !checked -> uncheckedBorderColor
                checked -> checkedDisabledBorderColor
                else -> uncheckedDisabledBorderColor
            }
        )
    }

    /**
     * Represents the contentColor used for the toggle button content, depending on [enabled] and [checked].
     *
     * @param enabled whether the component is enabled or disabled
     * @param checked whether the toggle button is checked or unchecked
     */
    @Composable
    override fun contentColor(enabled: EnabledState, checked: Boolean): State<Color> {
        return rememberUpdatedState(
            newValue = when {
                enabled.enabled() && checked -> checkedContentColor
                enabled.enabled() && !checked -> uncheckedContentColor
                checked -> checkedDisabledContentColor
                else -> uncheckedDisabledContentColor
            }
        )
    }

    /**
     * Represents the color used for the toggle button ripple, depending on [checked].
     *
     * @param checked whether the toggle button is checked or unchecked
     */
    @Composable
    override fun rippleColor(checked: Boolean): State<Color> {
        return rememberUpdatedState(
            newValue = when {
                // The enabled state is not consulted, so a disabled button keeps its checked or
                // unchecked ripple color.
                checked -> checkedRippleColor
                else -> uncheckedRippleColor
            }
        )
    }
}
