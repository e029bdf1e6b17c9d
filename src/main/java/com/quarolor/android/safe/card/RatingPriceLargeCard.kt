/*
 * A card with a large image, a star rating in the middle section and three price badges (old, new,
 * savings) in a tag area inside the bottom section. The price setters wrap each value in spans
 * built from theme attributes. Property initializers create the rating and badges before `init`
 * runs, and `init` attaches them before reading XML attributes, so attribute values pass through
 * the same setters. Each tag is added to both `tagContainer` and `tagFlow` and is linked to them
 * by view id. The card's accessibility text is rebuilt from visible child views whenever node info
 * is initialized.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getFloatOrThrow
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.quarolor.android.safe.badge.BaseBadge
import com.quarolor.android.safe.badge.MultipleTags
import com.quarolor.android.safe.badge.TextBadge
import com.quarolor.android.safe.card.databinding.SafeCardPriceTagsBinding
import com.quarolor.android.safe.rating.StarRating
import com.quarolor.safe.core.utils.getResIdFromAttribute

/**
 * A card component which shows a large image, a title and subtitle, an optional [StarRating]
 * and price tags.
 *
 * The following attributes are supported:
 * - [R.styleable.RatingPriceLargeCard_card_rating]
 * - [R.styleable.RatingPriceLargeCard_card_reviews]
 * - [R.styleable.RatingPriceLargeCard_card_showRatingBar]
 * - [R.styleable.RatingPriceLargeCard_card_oldPrice]
 * - [R.styleable.RatingPriceLargeCard_card_oldPriceContentDescription]
 * - [R.styleable.RatingPriceLargeCard_card_newPrice]
 * - [R.styleable.RatingPriceLargeCard_card_newPriceContentDescription]
 * - [R.styleable.RatingPriceLargeCard_card_savings]
 * - [R.styleable.RatingPriceLargeCard_card_savingsContentDescription]
 */
class RatingPriceLargeCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseImageCard(context, attrs, defStyleAttr), MultipleTags {

    private val starRating = StarRating(context)
    /**
     * Inflated straight into `binding.bottomSection` (attach is true), so the price tag layout
     * becomes a child of that section.
     */
    private val tagBinding = SafeCardPriceTagsBinding.inflate(LayoutInflater.from(context), binding.bottomSection, true)
    private val oldPriceTag = TextBadge(context)
    private val newPriceTag = TextBadge(context)
    private val savingsTag = TextBadge(context)

    /**
     * Because this is the whole middle section, hiding the rating bar also hides anything else
     * placed there, not only `starRating`.
     */
    private val ratingBarContainer = binding.middleSection

    /**
     * The new price to display on the card.
     *
     * The default style is positive.
     */
    var newPrice: CharSequence?
        get() = newPriceTag.text
        set(value) {
            // The builder starts empty, so `start` is 0 and both spans cover the whole value; for
            // example "€20" gets spans over 0..3. A null value becomes empty text, and the getter
            // returns the wrapped `SpannedString`, not the object that was passed in.
            newPriceTag.text = SpannedString(
                SpannableStringBuilder().apply {
                    val color = ForegroundColorSpan(context.getColorFromAttributes(R.attr.colorPositiveBase))
                    val style = TextAppearanceSpan(context, context.getResIdFromAttribute(R.attr.safeBodySmallMediumTextAppearance))
                    val start = length
                    append(value ?: "")
                    setSpan(style, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // The color span is added after the text appearance span on the same range, so
                    // it is applied after any color the appearance sets.
                    setSpan(color, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )
        }

    /**
     * Description for screen-readers that will be read instead of the [newPrice].
     */
    var newPriceContentDescription: CharSequence?
        get() = newPriceTag.contentDescription
        set(value) {
            newPriceTag.contentDescription = value
        }

    /**
     * The old price to display on the card.
     *
     * The default style is strike-through.
     */
    var oldPrice: CharSequence?
        get() = oldPriceTag.text
        set(value) {
            // The strike-through covers the full value; null is stored as empty text, as with
            // `newPrice`.
            oldPriceTag.text = SpannedString(
                SpannableStringBuilder().apply {
                    val strikeThrough = StrikethroughSpan()
                    val start = length
                    append(value ?: "")
                    setSpan(strikeThrough, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )
        }

    /**
     * Description for screen-readers that will be read instead of the [oldPrice].
     */
    var oldPriceContentDescription: CharSequence?
        get() = oldPriceTag.contentDescription
        set(value) {
            oldPriceTag.contentDescription = value
        }

    /**
     * The current rating.
     */
    var rating: Float
        get() = starRating.rating
        set(value) {
            starRating.rating = value
        }

    /**
     * Amount of reviews, typically a string like "320 reviews".
     */
    var reviewsText: CharSequence?
        get() = starRating.reviews
        set(value) {
            starRating.reviews = value
        }

    /**
     * Amount of savings, typically a string like "You save 10%".
     */
    var savings: CharSequence?
        get() = savingsTag.text
        set(value) {
            // Only a color span is applied here, so savings keep the badge's own text appearance,
            // unlike `newPrice`.
            savingsTag.text = SpannedString(
                SpannableStringBuilder().apply {
                    val color = ForegroundColorSpan(context.getColorFromAttributes(R.attr.colorPositiveBase))
                    val start = length
                    append(value ?: "")
                    setSpan(color, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )
        }

    /**
     * Description for screen-readers that will be read instead of the [savings].
     */
    var savingsContentDescription: CharSequence?
        get() = savingsTag.contentDescription
        set(value) {
            savingsTag.contentDescription = value
        }

    /**
     * Whether the rating bar (and reviews text) is visible or not.
     *
     * Convenience variable to shortcut changing the [View] visibility.
     */
    var showRatingBar: Boolean
        get() = ratingBarContainer.isVisible
        set(value) {
            // Visibility is both read from and written to the container itself, so the getter
            // reflects any other code that changes that section's visibility.
            ratingBarContainer.isVisible = value
        }

    override fun maxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.safe_card_rating_price_max_width)
    }

    override fun defaultScaleType(): ImageView.ScaleType {
        // FIT_CENTER shows the whole image and can leave empty margins, which is why the image
        // view's background color is set for each image state.
        return ImageView.ScaleType.FIT_CENTER
    }

    private fun setImageBackground(@AttrRes color: Int) {
        binding.imageView.setBackgroundColor(context.getColorFromAttributes(color))
    }

    override fun showImageError() {
        // The base class runs first, and then the background is set, so this card's color is the
        // one that stays.
        super.showImageError()
        setImageBackground(R.attr.colorPrimaryMuted)
    }

    override fun showImageLoading() {
        super.showImageLoading()
        // While loading, a deeper background is used; error and loaded states both go back to the
        // muted color.
        setImageBackground(R.attr.colorBackgroundDeep)
    }

    override fun setImageInternal(value: Drawable?) {
        super.setImageInternal(value)
        setImageBackground(R.attr.colorPrimaryMuted)
    }

    /**
     * Sets up the sections and tags, then applies the layout attributes.
     */
    init {
        // Sets the muted background before any image state method has been called.
        setImageBackground(R.attr.colorPrimaryMuted)
        binding.run {
            bottomSection.isVisible = true
            middleSection.isVisible = true
            // The rating is attached with full width and a top margin read from resources.
            middleSection.addView(
                starRating,
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.safe_card_rating_top_margin)
                }
            )
        }

        val tags = arrayOf(oldPriceTag, newPriceTag, savingsTag)
        // Badges are added in this order, so they appear in the tag area as old, new and then
        // savings. `tagBinding` is already set at this point because property initializers run
        // before `init`.
        addTags(tags.asList())

        // `also` returns the array, so `recycle` runs only after every attribute has been read.
        // Attributes that are absent leave the current values in place; for example,
        // `showRatingBar` stays true from the earlier visibility setup.
        context.obtainStyledAttributes(attrs, R.styleable.RatingPriceLargeCard, defStyleAttr, 0).also { array ->
            // Runs the block with the attribute index only when the attribute was set.
            fun ifPresent(index: Int, typedArray: TypedArray, block: (Int) -> Unit) =
                index.takeIf { typedArray.hasValue(it) }?.let(block)

            // The `OrThrow` readers are only reached after `hasValue` succeeds, so a missing
            // attribute does not reach them.
            ifPresent(R.styleable.RatingPriceLargeCard_card_rating, array) { rating = array.getFloatOrThrow(it) }
            ifPresent(R.styleable.RatingPriceLargeCard_card_reviews, array) { reviewsText = array.getString(it) }
            ifPresent(R.styleable.RatingPriceLargeCard_card_showRatingBar, array) { showRatingBar = array.getBooleanOrThrow(it) }
            ifPresent(R.styleable.RatingPriceLargeCard_card_oldPrice, array) { oldPrice = array.getString(it) }
            ifPresent(R.styleable.RatingPriceLargeCard_card_oldPriceContentDescription, array) { oldPriceContentDescription = array.getString(it) }
            ifPresent(R.styleable.RatingPriceLargeCard_card_newPrice, array) { newPrice = array.getString(it) }
            ifPresent(R.styleable.RatingPriceLargeCard_card_newPriceContentDescription, array) { newPriceContentDescription = array.getString(it) }
            ifPresent(R.styleable.RatingPriceLargeCard_card_savings, array) { savings = array.getString(it) }
            ifPresent(R.styleable.RatingPriceLargeCard_card_savingsContentDescription, array) { savingsContentDescription = array.getString(it) }
        }.recycle()
    }

    override fun addTag(tag: BaseBadge) {
        tagBinding.run {
            // `tagFlow` refers to its views by id, so a badge without one gets a generated id. An
            // id that is already set is kept.
            if (tag.id == View.NO_ID) {
                tag.id = View.generateViewId()
            }
            // The badge is added to the container before `tagFlow` so the id that `tagFlow`
            // references belongs to a view in that container.
            tagContainer.addView(tag)
            tagFlow.addView(tag)
            tagContainer.isVisible = true
        }
    }

    override fun removeTag(tag: BaseBadge) {
        tagBinding.run {
            tagFlow.removeView(tag)
            tagContainer.removeView(tag)
            // The container is hidden once one child or none remains; for example, if the
            // container holds one other view, removing the last badge leaves `childCount` at 1 and
            // hides it.
            tagContainer.isGone = tagContainer.childCount <= 1
        }
    }

    override fun removeAllTags() {
        tagBinding.run {
            // Each referenced id is looked up in the container and removed through `removeTag`, so
            // the visibility check runs after each removal.
            val refs = tagFlow.referencedIds
            refs.forEach {
                val badge = tagContainer.getViewById(it) as BaseBadge
                removeTag(badge)
            }
        }
    }

    override fun addTags(tags: Collection<BaseBadge>) {
        // Adds one badge at a time, so each badge gets the id and visibility handling from
        // `addTag`.
        tags.forEach {
            addTag(it)
        }
    }

    private fun populateAccessibilityText(view: View, contents: MutableList<CharSequence>) {
        // Views that are not VISIBLE (INVISIBLE or GONE) are skipped along with their whole
        // subtree.
        if (!view.isVisible) {
            return
        }
        if (view is TextView) {
            // For text views, a non-null content description replaces the text, even when it is
            // blank. Otherwise the text is added as it is.
            view.contentDescription?.let { contents.add(it) } ?: contents.add(view.text)
        } else if (view is ViewGroup) {
            view.children.forEach { populateAccessibilityText(it, contents) }
        } else {
            view.contentDescription?.let {
                // Views that are not text views and not view groups count only when their
                // description is not blank.
                if (it.isNotBlank()) {
                    contents.add(it)
                }
            }
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        binding.run {
            val contents = mutableListOf<CharSequence>()

            // Text is collected in this fixed order: badges, image, title, subtitle, bottom
            // section. The middle section with the rating is not in this list.
            listOf(
                badgeContainer,
                imageView,
                titleText,
                titleSubText,
                bottomSection
            ).forEach { populateAccessibilityText(it, contents) }
            // Parts are joined with commas; for example, title "Hotel", subtitle "Beach" and
            // prices "€30" and "€20" give "Hotel, Beach, €30, €20".
            contentDescription = contents.joinToString(", ")
        }
    }
}
