package com.quarolor.android.safe.badge

/**
 * Badge view which can add or remove multiple badges.
 */
interface MultipleBadge : BadgeCompatible {

    /**
     * Implementations hold any number of badges rather than a single one.
     */
    fun addBadge(badge: AbsBadge)
    fun addBadges(badges: Collection<AbsBadge>)
    fun removeBadge(badge: AbsBadge)
    fun removeAllBadges()
}
