/*
 * Builds a list cell that shows a star rating with review text, a row of three price tags
 * (struck-through old price, styled new price, savings) and a flow of badges beside the rating.
 * The constructor inflates the rating section, adds the three price tags to the inherited tag
 * container, then applies any XML attributes through the public properties, so XML and code take
 * the same path. Badges go into the rating section's Flow rather than the cell's own layout, and
 * the Flow is hidden whenever it references no views.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getFloatOrThrow
import androidx.core.view.isVisible
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.BaseBadge
import com.quarolor.android.safe.badge.MultipleBadge
import com.quarolor.android.safe.badge.TextBadge
import com.quarolor.android.safe.cell.databinding.SafeViewRatingPriceCellRatingSectionBinding
import com.quarolor.safe.core.utils.getResIdFromAttribute

class RatingPriceCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseImageIconCell(context, attrs, defStyleAttr),
    MultipleBadge {

    /**
     * Inflating here, in a property initializer, runs before the init block, so the rating views
     * exist when XML attributes are applied.
     */
    private val ratingSectionBinding: SafeViewRatingPriceCellRatingSectionBinding =
        SafeViewRatingPriceCellRatingSectionBinding.bind(binding.ratingSection.inflate())

    private val oldPriceTag = TextBadge(context)
    private val newPriceTag = TextBadge(context)
    private val savingsTag = TextBadge(context)

    /**
     * All three fields point at the same starRating view, so rating, review text and rating-bar
     * visibility all act on one widget; hiding the bar hides the rating and reviews too.
     */
    private val ratingStars = ratingSectionBinding.starRating
    private val reviewsStars = ratingSectionBinding.starRating
    private val ratingBarStars = ratingSectionBinding.starRating

    var rating by ratingStars::rating

    var reviewsText by reviewsStars::reviews

    var oldPriceContentDescription by oldPriceTag::contentDescription

    var newPriceContentDescription by newPriceTag::contentDescription

    var savingsContentDescription by savingsTag::contentDescription

    init {
        isFocusable = true
        // The drawable is not loaded in the layout editor's preview mode.
        if (!isInEditMode) foreground = AppCompatResources.getDrawable(context, R.drawable.ripple_background)

        binding.tagContainer.let {
            val topPadding =
                context.resources.getDimensionPixelSize(R.dimen.safe_cell_rating_price_tag_top_margin)
            it.setPadding(it.paddingLeft, topPadding, it.paddingRight, it.paddingBottom)
        }

        // Tags must be added before attributes are read so that the price setters below write into
        // tags that are already shown.
        addTags(listOf(oldPriceTag, newPriceTag, savingsTag))

        // Each attribute is applied only when present, so missing ones keep the defaults of the
        // underlying views; recycle() must run last because the TypedArray is unusable afterwards.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.RatingPriceCell, defStyleAttr, 0)
                .apply {
                    if (hasValue(R.styleable.RatingPriceCell_cell_rating)) {
                        rating = getFloatOrThrow(R.styleable.RatingPriceCell_cell_rating)
                    }
                    if (hasValue(R.styleable.RatingPriceCell_cell_reviews)) {
                        reviewsText = getString(R.styleable.RatingPriceCell_cell_reviews)
                    }
                    if (hasValue(R.styleable.RatingPriceCell_cell_showRatingBar)) {
                        showRatingBar =
                            getBooleanOrThrow(R.styleable.RatingPriceCell_cell_showRatingBar)
                    }
                    if (hasValue(R.styleable.RatingPriceCell_cell_oldPrice)) {
                        oldPrice = getString(R.styleable.RatingPriceCell_cell_oldPrice)
                    }
                    if (hasValue(R.styleable.RatingPriceCell_cell_oldPriceContentDescription)) {
                        oldPriceContentDescription =
                            getString(R.styleable.RatingPriceCell_cell_oldPriceContentDescription)
                    }
                    if (hasValue(R.styleable.RatingPriceCell_cell_newPrice)) {
                        newPrice = getString(R.styleable.RatingPriceCell_cell_newPrice)
                    }
                    if (hasValue(R.styleable.RatingPriceCell_cell_newPriceContentDescription)) {
                        newPriceContentDescription =
                            getString(R.styleable.RatingPriceCell_cell_newPriceContentDescription)
                    }
                    if (hasValue(R.styleable.RatingPriceCell_cell_savings)) {
                        savings = getString(R.styleable.RatingPriceCell_cell_savings)
                    }
                    if (hasValue(R.styleable.RatingPriceCell_cell_savingsContentDescription)) {
                        savingsContentDescription =
                            getString(R.styleable.RatingPriceCell_cell_savingsContentDescription)
                    }
                    recycle()
                }
        }
    }

    /**
     * Has no backing field, so it can be assigned from the init block above even though it is
     * declared later; the same holds for the price properties.
     */
    var showRatingBar: Boolean
        get() = ratingBarStars.visibility == VISIBLE
        set(show) {
            ratingBarStars.isVisible = show
        }

    /**
     * The getter returns the styled SpannedString held by the tag, not the value that was passed
     * in.
     */
    var oldPrice: CharSequence?
        get() = oldPriceTag.text
        set(value) {
            // The builder starts empty, so start is 0 and the strikethrough covers the whole
            // value; for "$20" the span runs from 0 to 3.
            oldPriceTag.text = SpannableStringBuilder().apply {
                val strikethrough = StrikethroughSpan()
                val start = length
                append(value)
                setSpan(strikethrough, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let(::SpannedString)
        }

    var newPrice: CharSequence?
        get() = newPriceTag.text
        set(value) {
            // Both spans start at 0 and end at the appended text's length, so the positive colour
            // and the text appearance cover the whole new price.
            newPriceTag.text = SpannableStringBuilder().apply {
                val color =
                    ForegroundColorSpan(context.getColorFromAttributes(R.attr.colorPositiveBase))
                val startColor = length
                val style = TextAppearanceSpan(
                    context,
                    context.getResIdFromAttribute(R.attr.safeBodySmallMediumTextAppearance)
                )
                val startStyle = length
                append(value)
                setSpan(
                    style,
                    startStyle,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                setSpan(color, startColor, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let(::SpannedString)
        }

    var savings: CharSequence?
        get() = savingsTag.text
        set(value) {
            savingsTag.text = SpannableStringBuilder().apply {
                val color =
                    ForegroundColorSpan(context.getColorFromAttributes(R.attr.colorPositiveBase))
                val start = length
                append(value)
                setSpan(color, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let(::SpannedString)
        }

    /**
     * After the base class adds the tag, its width cap is lifted so a long price is not truncated
     * by a default maximum width.
     */
    override fun addTag(tag: BaseBadge) {
        super.addTag(tag)
        tag.maxWidth = Int.MAX_VALUE
    }

    /**
     * Badges that are not Views are ignored. The view is added to the rating section first and
     * then referenced by the Flow, which tracks views by ID, hence the generated ID.
     */
    override fun addBadge(badge: AbsBadge) {
        (badge as? View)?.run {
            // Need to have IDs set to be able to add them to flow
            if (id == View.NO_ID) id = generateViewId()

            ratingSectionBinding.ratingSection.addView(this)
            ratingSectionBinding.ratingBadgeFlow.addView(this)
            updateRatingBadgeVisibility()
        }
    }

    override fun addBadges(badges: Collection<AbsBadge>) {
        badges.forEach(this::addBadge)
    }

    /**
     * Runs after every add or remove so an empty Flow takes no space.
     */
    private fun updateRatingBadgeVisibility() {
        ratingSectionBinding.ratingBadgeFlow.apply { visibility = if (referencedIds.isEmpty()) GONE else VISIBLE }
    }

    /**
     * Badge children, including ones inflated from XML, are routed to the rating section, and the
     * given index and params are dropped; other children go to the normal layout.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is AbsBadge) addBadge(child)
        else super.addView(child, index, params)
    }

    /**
     * Every referenced view is cast to AbsBadge, so a non-badge view in the Flow makes this throw.
     */
    override fun removeAllBadges() {
        ratingSectionBinding.ratingBadgeFlow.referencedIds.forEach { id ->
            removeBadge(ratingSectionBinding.ratingSection.getViewById(id) as AbsBadge)
        }
    }

    /**
     * The view is detached from the Flow before it leaves the rating section, and visibility is
     * then updated again.
     */
    override fun removeBadge(badge: AbsBadge) {
        (badge as? View)?.run {
            ratingSectionBinding.ratingBadgeFlow.removeView(this)
            ratingSectionBinding.ratingSection.removeView(this)
            updateRatingBadgeVisibility()
        }
    }

    /**
     * Accessibility services are given this class's name rather than the name of the base layout
     * type.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return RatingPriceCell::class.java.name
    }
}
