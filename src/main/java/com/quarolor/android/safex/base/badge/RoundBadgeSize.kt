/*
 * Lists three badge sizes, each pairing a badge dimension with a font size, stored as plain Ints.
 */
package com.quarolor.android.safex.base.badge

import androidx.compose.runtime.Immutable

/**
 * The size of the [RoundBadge].
 */
@Immutable
enum class RoundBadgeSize (
    internal val badgeSize: Int,
    internal val fontSize: Int
) {
    Size16(badgeSize = 16, fontSize = 8),
    Size20(badgeSize = 20, fontSize = 12),
    Size24(badgeSize = 24, fontSize = 12),
}
