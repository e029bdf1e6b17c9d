/*
 * Binds RatingPriceCell attributes for data binding. Rating, review, price and savings attributes
 * map to the cell's own setters through @BindingMethods. The adapters below take the
 * string-resource form of the text attributes and resolve it with the cell's context before
 * assigning the property. The badge list is rebuilt from scratch on every bind by converting each
 * badge model to a view.
 */
package com.quarolor.android.safe.databinding.cell

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.RatingPriceCell
import com.quarolor.android.safe.databinding.badge.AbsBadge
import com.quarolor.android.safe.databinding.getStringDataBindingCompat

/**
 * cell_rating and cell_showRatingBar have no adapter in this object, so their bound values go to
 * the cell's setRating and setShowRatingBar.
 */
@BindingMethods(
    value = [
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_rating",
            method = "setRating"
        ),
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_reviewsText",
            method = "setReviewsText"
        ),
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_showRatingBar",
            method = "setShowRatingBar"
        ),
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_oldPrice",
            method = "setOldPrice"
        ),
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_oldPriceContentDescription",
            method = "setOldPriceContentDescription"
        ),
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_newPrice",
            method = "setNewPrice"
        ),
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_newPriceContentDescription",
            method = "setNewPriceContentDescription"
        ),
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_savings",
            method = "setSavings"
        ),
        BindingMethod(
            type = RatingPriceCell::class,
            attribute = "cell_savingsContentDescription",
            method = "setSavingsContentDescription"
        )
    ]
)
object RatingPriceCellBandingAdapter {

    // Data binding uses these adapters when the bound expression is an int resource id; other
    // value types are left to the setters named in @BindingMethods.
    @JvmStatic
    @BindingAdapter(value = ["cell_reviewsText"])
    fun RatingPriceCell.setReviewsText(@StringRes valueRes: Int) {
        reviewsText = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_oldPrice"])
    fun RatingPriceCell.setOldPrice(@StringRes valueRes: Int) {
        oldPrice = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_oldPriceContentDescription"])
    fun RatingPriceCell.setOldPriceContentDescription(@StringRes valueRes: Int) {
        oldPriceContentDescription = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_newPrice"])
    fun RatingPriceCell.setNewPrice(@StringRes valueRes: Int) {
        newPrice = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_newPriceContentDescription"])
    fun RatingPriceCell.setNewPriceContentDescription(@StringRes valueRes: Int) {
        newPriceContentDescription = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_savings"])
    fun RatingPriceCell.setSavings(@StringRes valueRes: Int) {
        savings = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_savingsContentDescription"])
    fun RatingPriceCell.setSavingsPriceContentDescription(@StringRes valueRes: Int) {
        savingsContentDescription = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_badges"])
    fun setBadges(cell: RatingPriceCell, badges: List<AbsBadge?>?) {
        // Clearing first makes each bind replace the old badges rather than add to them, and a
        // null or empty list leaves the cell with none.
        cell.removeAllBadges()
        if (badges.isNullOrEmpty()) {
            return
        }
        // Null entries are dropped and the rest keep their order: [a, null, b] adds the views of a
        // and b.
        cell.addBadges(badges.mapNotNull { it?.toView(cell.context) })
    }
}
