/*
 * Sets the color contract for toggle buttons. Each color is returned as Compose State and is
 * worked out from the enabled state and the checked flag.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.quarolor.android.safex.base.state.EnabledState

@Stable
interface ToggleButtonColors {

    @Composable
    fun backgroundColor(enabledState: EnabledState, checked: Boolean): State<Color>

    @Composable
    fun contentColor(enabledState: EnabledState, checked: Boolean): State<Color>

    @Composable
    fun borderColor(enabledState: EnabledState, checked: Boolean): State<Color>

    /**
     * Unlike the other colors, the ripple depends only on checked and ignores the enabled state.
     */
    @Composable
    fun rippleColor(checked: Boolean): State<Color>
}
