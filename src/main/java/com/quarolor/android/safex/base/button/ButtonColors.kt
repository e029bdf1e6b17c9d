package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.state.EnabledState

@Stable
interface ButtonColors {

    /**
     * Represents the color used for the background in different enabledState of this button.
     *
     * @param enabledState enabled state from the [EnabledState].
     * @param enabled whether the button is in enabled state.
     */
    @Composable
    fun backgroundColor(enabledState: EnabledState, enabled: Boolean): State<Color>

    /**
     * Represents the color used for the text(content) in different enabledState of this button.
     *
     * @param enabledState enabled state from the [EnabledState].
     * @param enabled whether the button is in enabled state.
     */
    @Composable
    fun contentColor(enabledState: EnabledState, enabled: Boolean): State<Color>

    /**
     * Represents the color used for the ripple emitted by this button.
     */
    @Composable
    fun rippleColor(): State<Color>
}
