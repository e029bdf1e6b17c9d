/*
 * Holds the prefix text colors for the pressed, disabled and default states.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The internal constructor means that only code in this module can create instances.
 */
@Immutable
data class PrefixTextColor internal constructor(
    val pressedPrefixTextColor: Color,
    val disabledPrefixTextColor: Color,
    val prefixTextColor: Color,
)
