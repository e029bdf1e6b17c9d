/*
 * Defines a closed set of round button sizes, each pairing an outer button size with a smaller
 * content size. The private constructor means only the companion presets can exist, and equality
 * and hashing compare both dimensions.
 */
package com.quarolor.android.safex.base.button.round

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Marks the type as never changing after construction, which holds because both properties are
 * read-only vals.
 */
@Immutable
class RoundButtonSize private constructor(val btnSize: Dp, val contentSize: Dp) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using an is-check means an object of another class
        // never counts as equal.
        if (javaClass != other?.javaClass) return false
        other as RoundButtonSize
        if (btnSize != other.btnSize) return false
        if (contentSize != other.contentSize) return false
        return true
    }

    override fun hashCode(): Int {
        return btnSize.hashCode() * 31 + contentSize.hashCode()
    }

    override fun toString(): String {
        return "RoundButtonSize(btnSize=" + btnSize + ", contentSize=" + contentSize + ")"
    }

    /**
     * Content is half the button size from S48 upward (48 gives 24, 80 gives 40), but the small
     * presets shrink less: S24 uses 16 and S32 uses 20.
     */
    companion object {
        @Stable
        val S24 = RoundButtonSize(24.dp, 16.dp)

        @Stable
        val S32 = RoundButtonSize(32.dp, 20.dp)

        @Stable
        val S40 = RoundButtonSize(40.dp, 20.dp)

        @Stable
        val S48 = RoundButtonSize(48.dp, 24.dp)

        @Stable
        val S56 = RoundButtonSize(56.dp, 28.dp)

        @Stable
        val S64 = RoundButtonSize(64.dp, 32.dp)

        @Stable
        val S80 = RoundButtonSize(80.dp, 40.dp)
    }
}
