/*
 * Contract for a view that holds one badge, or none when null.
 */
package com.quarolor.android.safe.badge

interface SingleBadge : BadgeCompatible {

    var badge: AbsBadge?
}
