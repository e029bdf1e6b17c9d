/*
 * A fixed set of button measurements, the height plus vertical padding for icon and text content,
 * reachable only through the two companion presets because the constructor is private. Equality,
 * hashing and toString all cover the same three dimensions, so comparisons stay consistent.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Represents the size of a [PillButtons].
 */
@Immutable
class PillButtonSize private constructor (
    internal val height: Dp,
    internal val iconVerticalPadding: Dp,
    internal val textVerticalPadding: Dp,
    ) {

    /**
     * Default is 32dp tall and Large 40dp; in both, text padding is 2dp more than icon padding.
     */
    companion object {
        @Stable
        val Default = PillButtonSize(
            height = 32.dp,
            iconVerticalPadding = 4.dp,
            textVerticalPadding = 6.dp,
        )
        @Stable
        val Large = PillButtonSize(
            height = 40.dp,
            iconVerticalPadding = 8.dp,
            textVerticalPadding = 10.dp,
        )
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        // Rejects null and any other runtime class before powerEquals runs, since its unchecked
        // cast relies on this check.
        javaClass != other?.javaClass -> false
        else -> powerEquals(other)
    }

    override fun hashCode(): Int {
        var result = height.hashCode()
        // Combines the same three fields that equals compares with a multiplier of 31, so equal
        // sizes always hash alike.
        result = 31 * result + iconVerticalPadding.hashCode()
        result = 31 * result + textVerticalPadding.hashCode()

        return result
    }

    // powerEquals is a custom equality that assumes the argument is of the same type as this
    private fun powerEquals(other: Any?): Boolean {
        other as PillButtonSize

        if (height != other.height) return false
        if (iconVerticalPadding != other.iconVerticalPadding) return false
        if (textVerticalPadding != other.textVerticalPadding) return false

        return true
    }

    override fun toString(): String {
        return "PillButtonSize(" +
                "height=$height, " +
                "iconVerticalPadding=$iconVerticalPadding, " +
                "textVerticalPadding=$textVerticalPadding)"
    }
}
