package com.quarolor.android.safe.tile

/**
 * Computes the extra width per tile so that a row of tiles with dividers fills the available
 * width.
 */
object TileWidthDelegate {
    fun getAdditionalTileWidth(
        totalWidth: Int,
        dividerWidth: Int,
        defaultTileWidth: Int,
        beginningDivider: Boolean,
        middleDivider: Boolean,
    ): Int {
        // number of columns limited by width (without any tiles being spread)
        val widthTileUnit = defaultTileWidth + dividerWidth
        val remainder = totalWidth % widthTileUnit
        val limitedBy = when {
            // Beginning and middle dividers with a remainder of at most one divider width count as
            // a fit.
            beginningDivider && middleDivider && remainder <= dividerWidth -> {
                // ends with divider
                // fits tiles together with divider (divider ends after tile)
                totalWidth / widthTileUnit
            }

            !beginningDivider && middleDivider && remainder == 0 -> {
                // fits tiles together with divider (divider ends before tile - no right divider limit)
                totalWidth / widthTileUnit
            }

            !beginningDivider && middleDivider && remainder >= defaultTileWidth -> {
                // fits tiles together with divider (divider ends before tile - right divider limit)
                totalWidth / widthTileUnit + 1
            }

            else -> {
                // Any other divider layout gets no spreading.
                0
            }
        }

        return when {
            limitedBy > 0 -> {
                // Spreads two divider widths with truncation. Example: tile 100, divider 10, total
                // 330 gives 3 columns and 20 / 3 = 6 px each.
                val extraSpace = 2 * dividerWidth
                extraSpace / limitedBy
            }

            else -> 0
        }
    }
}
