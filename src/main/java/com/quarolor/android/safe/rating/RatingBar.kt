/*
 * Shows a 0–5 score as five star images plus a one-decimal text label inside a horizontal
 * LinearLayout. Setting rating does all the work. It clamps and rounds the value, then updates the
 * label and the content description. It then rounds again to half steps and lets fillStar pick a
 * drawable for each star.
 */
package com.quarolor.android.safe.rating

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.quarolor.android.safe.rating.databinding.SafeRatingBarBinding
import kotlin.math.round
import kotlin.math.roundToInt

class RatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's views, including label and star1 to
     * star5, directly to the bar.
     */
    private val binding = SafeRatingBarBinding.inflate(LayoutInflater.from(context), this)

    internal var rating: Float = 0f
        get() = field
        set(value) {
            // Clamps to 0..5, then keeps one decimal: 3.46 becomes 34.6, rounds to 35 and is
            // stored as 3.5, while 7 becomes 5.
            field = round(value.coerceIn(MIN_VALUE, MAX_VALUE) * 10) / 10
            // Reads back the rounded field through the getter. The format uses the default locale,
            // so the decimal separator may be a comma.
            binding.label.text = "%.1f".format(rating)
            contentDescription =
                context.getString(
                    R.string.safe_rating_content_description_template,
                    "%.1f".format(rating),
                    "${MAX_VALUE.toInt()}"
                )

            // Stars are drawn in half-star steps
            val halfStepRating = (rating * 2).roundToInt() / 2f
            // With 3.4, halfStepRating is 3.5: stars 1 to 3 filled, star 4 half filled, star 5 empty.
            listOf(
                binding.star1,
                binding.star2,
                binding.star3,
                binding.star4,
                binding.star5,
            ).forEachIndexed { starIndex, star ->
                fillStar(star, starIndex + 1, halfStepRating)
            }
        }

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun fillStar(imageView: ImageView, starNumber: Int, rating: Float) {
        val layerResId = when {
            rating >= starNumber -> R.drawable.star_filled
            // Since halfStepRating moves in half steps, this only matches when halfStepRating is exactly
            // starNumber - 0.5.
            rating > starNumber - 1 && rating < starNumber -> R.drawable.star_half_filled
            else -> R.drawable.star
        }

        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.context, layerResId))
    }

    private companion object {
        private const val MIN_VALUE = 0f
        private const val MAX_VALUE = 5f
    }
}
