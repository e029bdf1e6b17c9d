/*
 * Wraps a RatingBar and a reviews text view in a ConstraintLayout and exposes both as plain
 * properties. This lets callers outside the module set the score, since the bar's own rating is
 * internal.
 */
package com.quarolor.android.safe.rating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolor.android.safe.rating.databinding.SafeStarRatingBinding

class StarRating @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SafeStarRatingBinding.inflate(LayoutInflater.from(context), this)

    private val ratingBar = binding.ratingBar
    private val reviewsTextView = binding.reviewsTextView

    var rating: Float
        get() = ratingBar.rating
        set(value) {
            // The bar clamps and rounds the value, so reading rating back can differ from what was
            // set, for example 4.26 reads as 4.3.
            ratingBar.rating = value
        }

    var reviews: CharSequence?
        get() = reviewsTextView.text
        set(value) {
            reviewsTextView.text = value
        }
}
