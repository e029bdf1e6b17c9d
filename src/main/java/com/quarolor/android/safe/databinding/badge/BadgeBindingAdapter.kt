/*
 * Binds AbsBadge data onto views that accept badges, checking at runtime whether the view is a
 * SingleBadge or a MultipleBadge. The tile and card attributes reuse the single-badge path.
 */
package com.quarolor.android.safe.databinding.badge

import android.view.View

import androidx.databinding.BindingAdapter

import com.quarolor.android.safe.badge.MultipleBadge
import com.quarolor.android.safe.badge.SingleBadge

@Suppress("UNUSED")
internal object BadgeBindingAdapter {
    @BindingAdapter(value = ["tile_badge"])
    @JvmStatic
    fun setTileBadge(tile: View, badge: AbsBadge?) {
        setBadge(cell = tile, badge = badge)
    }

    @BindingAdapter(value = ["cell_badge"])
    @JvmStatic
    fun setBadge(cell: View, badge: AbsBadge?) {
        (cell as? SingleBadge)?.apply {
            // This runs only for a SingleBadge view; other views are ignored, and a null badge
            // assigns null.
            this.badge = badge?.toView(context = cell.context)
        }
    }

    @BindingAdapter(value = ["cell_badges"])
    @JvmStatic
    fun setBadges(cell: View, badges: List<AbsBadge?>?) {
        (cell as? MultipleBadge)?.apply {
            // Clearing before adding makes a rebinding replace the set. Null entries are dropped,
            // and Badge and HistoryBadge items may be mixed since both are AbsBadge.
            removeAllBadges()
            if (!badges.isNullOrEmpty()) {
                val values = badges
                    .map { badge ->
                        badge?.run {
                            toView(context = cell.context)
                        }
                    }
                    .filterNotNull()

                this.addBadges(badges = values)
            }
        }
    }

    @BindingAdapter(value = ["card_badge"])
    @JvmStatic
    fun setCardBadge(card: View, badge: AbsBadge?) {
        setBadge(cell = card, badge = badge)
    }
}
