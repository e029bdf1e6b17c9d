/*
 * Picks a prefix text color, with disabled taking priority over pressed, so a pressed but disabled
 * prefix gets disabledPrefixTextColor.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
internal fun PrefixTextColor.prefixTextColor(
    enabled: Boolean,
    isPressed: Boolean,
): Color {
    return when {
        !enabled -> disabledPrefixTextColor
        isPressed -> pressedPrefixTextColor
        else -> prefixTextColor
    }
}
