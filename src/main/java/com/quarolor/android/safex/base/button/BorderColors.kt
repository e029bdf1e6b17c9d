package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.state.EnabledState

/**
 * Returning State lets readers recompose when the border color changes. The color depends on both
 * enabledState and enabled.
 */
@Stable
interface BorderColors {

    /**
     * Represents the color used for the border in different enabledState of this button.
     *
     * @param enabledState enabled state from the [EnabledState].
     * @param enabled whether the button is in enabled state.
     */
    @Composable
    fun color(enabledState: EnabledState, enabled: Boolean): State<Color>
}
