/*
 * Maps the enabled and checked flags onto four configured colors and returns the choice as Compose
 * state, animated or not depending on enabled.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Stable
internal class DefaultCellIconColors(
    private val checkedColor: Color,
    private val uncheckedColor: Color,
    private val disabledCheckedColor: Color,
    private val disabledUncheckedColor: Color
) : CellIconColors {

    @Composable
    override fun iconColor(
        enabled: Boolean,
        checked: Boolean
    ): State<Color> {
        // Checked is tested first: checked and disabled gives disabledCheckedColor, unchecked and
        // enabled gives uncheckedColor, and only unchecked and disabled falls through to the last
        // branch.
        val targetValue = when {
            checked && enabled -> checkedColor
            checked -> disabledCheckedColor
            enabled -> uncheckedColor
            else -> disabledUncheckedColor
        }

        return if (enabled) {
            // Enabled icons animate their color changes; disabled ones switch immediately.
            animateColorAsState(targetValue, tween(ANIMATION_DURATION_MS))
        } else {
            rememberUpdatedState(targetValue)
        }
    }

    companion object {
        /**
         * Tween length in milliseconds for the enabled color animation.
         */
        private const val ANIMATION_DURATION_MS = 100
    }
}
