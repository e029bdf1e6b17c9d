/*
 * Five-star rating control: tapping a star selects it and every star before it, stores the count
 * and notifies all registered listeners. setRating redraws the stars without notifying anyone, and
 * the starting rating can come from an XML attribute.
 */
package com.amazon.kfb.install.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.kfb.install.R
import com.amazon.kfb.install.databinding.ViewStarRatingBinding

class StarRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyledAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyledAttr) {

    fun interface OnRatingUpdatedListener {
        fun onRatingUpdated(starRatingView: StarRatingView, numOfStars: Int)
    }

    companion object {}

    /**
     * Number of selected stars, from 0 to 5.
     */
    private var rating = 0
    private val binding = ViewStarRatingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Order matters: list index i is star i + 1, so selectStar(2) fills the third star.
     */
    private val starViews by lazy {
        listOf(
            binding.firstStar,
            binding.secondStar,
            binding.thirdStar,
            binding.fourthStar,
            binding.fifthStar,
        )
    }
    /**
     * A set, so the same wrapper is registered once, although each addOnRatingUpdatedListener call
     * creates a new wrapper.
     */
    private val listeners = mutableSetOf<OnRatingUpdatedListener>()

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs, R.styleable.StarRatingView, defStyledAttr, 0
            ).run {
                try {
                    rating = getInt(R.styleable.StarRatingView_rating, 0)
                    setRating(rating)
                } finally {
                    recycle()
                }
            }
        }

        // Tapping the fourth star (index 3) gives rating 4, which fills stars 1 to 4 and only then
        // tells listeners.
        starViews.forEachIndexed { index, starView ->
            starView.setOnClickListener {
                // Star ratings count from 1
                val rating = index + 1
                setRating(rating)
                notifyListeners(this, rating)
            }
        }
    }

    /**
     * Wraps the lambda in an OnRatingUpdatedListener and returns that wrapper to the caller.
     */
    fun addOnRatingUpdatedListener(listener: (starRatingView: StarRatingView, numOfStars: Int) -> Unit): OnRatingUpdatedListener {
        return OnRatingUpdatedListener { view: StarRatingView, numOfStars: Int ->
            listener(view, numOfStars)
        }.also { listeners.add(it) }
    }

    fun resetStars() {
        for (i in 0 until 5) {
            unselectStar(i)
        }
    }

    fun setRating(amount: Int) {
        // Only 0 to 5 is accepted; for example, 6 or -1 returns silently and leaves both the
        // rating and the stars unchanged.
        if (amount < 0 || amount >= 6)
            return

        rating = amount
        // Clears all five stars first, so lowering the rating from 4 to 2 unfills stars 3 and 4.
        resetStars()

        for (i in 0 until amount) {
            selectStar(i)
        }
    }

    fun getRating(): Int {
        return rating
    }

    private fun unselectStar(position: Int) {
        starViews[position].setImageResource(R.drawable.ic_star_unselected)
    }

    private fun selectStar(position: Int) {
        starViews[position].setImageResource(R.drawable.ic_star_selected)
    }

    private fun notifyListeners(starRatingView: StarRatingView, stars: Int) {
        listeners.forEach { listener ->
            listener.onRatingUpdated(starRatingView, stars)
        }
    }
}
