/*
 * Holds an immutable pair of badge background and content colors, created through the internal
 * constructor by factories such as BadgeDefaults. Badge drawing code reads each color as State,
 * and equals/hashCode compare both colors, so two instances built from the same colors count as
 * equal.
 */
package com.quarolor.android.safex.base.badge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
public class BadgeColors internal constructor(
    private val backgroundColor: Color,
    private val contentColor: Color
) {

    /**
     * rememberUpdatedState returns a remembered State whose value is refreshed to the current
     * color on every recomposition.
     */
    @Composable
    internal fun backgroundColor(): State<Color> = rememberUpdatedState(backgroundColor)

    @Composable
    internal fun contentColor(): State<Color> = rememberUpdatedState(contentColor)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BadgeColors
        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two color hashes with the usual 31 multiplier, so swapping the background
        // and content colors gives a different hash.
        var result = backgroundColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        return result
    }
}
