package com.quarolor.android.safe.cell

/**
 * Interface used for setting up the divider
 *
 */
interface DividerOffsets {
    /**
     * Get left offset for separator
     *
     * @return divider left offset in pixels
     */
    fun dividerLeftOffset(): Int

    /**
     * Get right offset for separator
     *
     * @return divider right offset in pixels
     */
    fun dividerRightOffset(): Int
}
