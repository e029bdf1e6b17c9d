/*
 * Adapters that let layout data binding set the texts, content descriptions, rating and rating-bar
 * visibility of a RatingPriceLargeCard. Each text attribute has two overloads, and data binding
 * picks one by the type of the bound expression. A CharSequence goes straight to the card. An Int
 * is treated as a string resource id and turned into text through the card's context with
 * getTextDataBindingCompat. The adapters hold no state, so they can run in any order.
 */
package com.quarolor.android.safe.databinding.card

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.quarolor.android.safe.card.RatingPriceLargeCard
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

object RatingPriceLargeCardBindingAdapter {

    /**
     * CharSequence overload: the value, null included, is assigned to the card as is.
     */
    @JvmStatic
    @BindingAdapter("card_oldPrice")
    fun setOldPrice(card: RatingPriceLargeCard, oldPrice: CharSequence?) {
        card.oldPrice = oldPrice
    }

    @JvmStatic
    @BindingAdapter("card_oldPriceContentDescription")
    fun setOldPriceContentDescription(
        card: RatingPriceLargeCard,
        oldPriceContentDescription: CharSequence?
    ) {
        card.oldPriceContentDescription = oldPriceContentDescription
    }

    @JvmStatic
    @BindingAdapter("card_newPrice")
    fun setNewPrice(card: RatingPriceLargeCard, newPrice: CharSequence?) {
        card.newPrice = newPrice
    }

    @JvmStatic
    @BindingAdapter("card_newPriceContentDescription")
    fun setNewPriceContentDescription(
        card: RatingPriceLargeCard,
        newPriceContentDescription: CharSequence?
    ) {
        card.newPriceContentDescription = newPriceContentDescription
    }

    /**
     * Int overload of card_oldPrice: the id is resolved against the card's context, so the text
     * follows the card's configuration, such as its locale.
     */
    @JvmStatic
    @BindingAdapter("card_oldPrice")
    fun setOldPrice(card: RatingPriceLargeCard, @StringRes oldPrice: Int) {
        card.oldPrice = card.context.getTextDataBindingCompat(oldPrice)
    }

    /**
     * Instead of assigning a property, this passes the resolved text to the card's own
     * setOldPriceContentDescription. The expression body returns whatever that call returns.
     */
    @JvmStatic
    @BindingAdapter("card_oldPriceContentDescription")
    fun setOldPriceContentDescription(
        card: RatingPriceLargeCard,
        @StringRes oldPriceContentDescription: Int
    ) = card.setOldPriceContentDescription(
        card.context.getTextDataBindingCompat(
            oldPriceContentDescription
        )
    )

    @JvmStatic
    @BindingAdapter("card_newPrice")
    fun setNewPrice(card: RatingPriceLargeCard, @StringRes newPrice: Int) {
        card.newPrice = card.context.getTextDataBindingCompat(newPrice)
    }

    /**
     * Resolves the resource the same way as the other Int overloads, then passes the text to the
     * card's setNewPriceContentDescription.
     */
    @JvmStatic
    @BindingAdapter("card_newPriceContentDescription")
    fun setNewPriceContentDescription(
        card: RatingPriceLargeCard,
        @StringRes newPriceContentDescription: Int
    ) = card.setNewPriceContentDescription(
        card.context.getTextDataBindingCompat(
            newPriceContentDescription
        )
    )

    @JvmStatic
    @BindingAdapter("card_savings")
    fun setSavings(card: RatingPriceLargeCard, savings: CharSequence?) {
        card.savings = savings
    }

    @JvmStatic
    @BindingAdapter("card_savingsContentDescription")
    fun setSavingsContentDescription(
        card: RatingPriceLargeCard,
        savingsContentDescription: CharSequence?
    ) {
        card.savingsContentDescription = savingsContentDescription
    }

    /**
     * The attribute is card_reviews, but it writes the card's reviewsText property.
     */
    @JvmStatic
    @BindingAdapter("card_reviews")
    fun setReviewsText(card: RatingPriceLargeCard, reviewsText: CharSequence?) {
        card.reviewsText = reviewsText
    }

    @JvmStatic
    @BindingAdapter("card_savings")
    fun setSavings(card: RatingPriceLargeCard, @StringRes savings: Int) {
        card.savings = card.context.getTextDataBindingCompat(savings)
    }

    /**
     * Resolves the resource id to text and hands it to the card's setSavingsContentDescription,
     * like the other description overloads.
     */
    @JvmStatic
    @BindingAdapter("card_savingsContentDescription")
    fun setSavingsContentDescription(
        card: RatingPriceLargeCard,
        @StringRes savingsContentDescription: Int
    ) = card.setSavingsContentDescription(
        card.context.getTextDataBindingCompat(
            savingsContentDescription
        )
    )

    @JvmStatic
    @BindingAdapter("card_reviews")
    fun setReviewsText(card: RatingPriceLargeCard, @StringRes reviewsText: Int) {
        card.reviewsText = card.context.getTextDataBindingCompat(reviewsText)
    }

    /**
     * A null rating is ignored, so the card keeps the rating it already shows. For example,
     * binding 4.5f then null leaves 4.5f on the card.
     */
    @JvmStatic
    @BindingAdapter("card_rating")
    fun setRating(card: RatingPriceLargeCard, rating: Float?) {
        if (rating != null) {
            card.rating = rating
        }
    }

    /**
     * The parameter is a non-null Boolean, so this attribute has no "leave unchanged" case: each
     * rebind writes true or false.
     */
    @JvmStatic
    @BindingAdapter("card_showRatingBar")
    fun showRatingBar(card: RatingPriceLargeCard, show: Boolean) {
        card.showRatingBar = show
    }

}
