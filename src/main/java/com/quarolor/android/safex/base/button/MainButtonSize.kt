/*
 * Defines a closed set of main button sizes, each of which only wraps a content padding. The
 * private constructor lets only the Normal and Small instances exist, built from the
 * MainButtonDefaults paddings.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
class MainButtonSize private constructor(
    internal val contentPadding: PaddingValues
) {

    /**
     * Requires the exact same class and then compares padding alone, so two sizes with equal
     * padding count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MainButtonSize

        if (contentPadding != other.contentPadding) return false

        return true
    }

    override fun hashCode(): Int {
        return contentPadding.hashCode()
    }

    override fun toString(): String {
        return "MainButtonSize(contentPadding=$contentPadding)"
    }

    companion object {

        @Stable
        val Normal = MainButtonSize(
            MainButtonDefaults.ContentPaddingNormal
        )

        @Stable
        val Small = MainButtonSize(
            MainButtonDefaults.ContentPaddingSmall
        )
    }
}
