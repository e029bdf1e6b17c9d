package com.quarolor.android.safe.badge

import androidx.annotation.UiThread

/**
 * The interface means a button can be added the mark or removed.
 *
 * @see addBadge must be called on UI thread.
 */
interface Badgeable {

    /**
     * Add a badge to the button.
     *
     * @param badge [AbsBadge]
     */
    @UiThread
    fun addBadge(badge: AbsBadge)

    /**
     * Remove a badge from the button.
     */
    @UiThread
    fun removeBadge()
}
