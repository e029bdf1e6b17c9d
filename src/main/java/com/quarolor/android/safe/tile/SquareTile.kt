/*
 * Builds a fixed-width tile from an inflated layout holding an icon, a title, a subtext, a close
 * button and a badge container, and exposes their settings as properties that write straight
 * through to those views. Title and subtext go through two AutoSizeTextDelegate instances, each
 * handed updateMaxLines as its afterTextChanged callback, so the line limits of the two texts are
 * rebalanced against each other. The badge and the close button exclude each other: setting a
 * close listener drops the badge, and a badge is only attached while the close button is not
 * visible. The constructor reads the XML attributes once, always applies a Type's background and
 * elevation, and installs a rounded outline.
 */
package com.quarolor.android.safe.tile

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.Layout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.tile.databinding.SquareTileBinding

class SquareTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SingleBadge {

    /**
     * Inflates the layout with this view as parent; every property and delegate below reads or
     * writes the views it holds.
     */
    private val binding = SquareTileBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Used by updateMaxLines: the total limit goes to a text that stands alone, the other limit to
     * each text when both are present.
     */
    private val maxLinesTotal = resources.getInteger(R.integer.square_tile_max_lines_total)
    private val maxLinesForOne = resources.getInteger(R.integer.square_tile_max_lines_for_one)
    /**
     * The minimum size is shared by both delegates, while title and subtext each have their own
     * maximum.
     */
    private val minTextSizePx = resources.getDimensionPixelSize(R.dimen.square_tile_text_size_min)

    private val maxTextSizeTitlePx =
        resources.getDimensionPixelSize(R.dimen.square_tile_title_size_max)
    private val maxTextSizeSubTextPx =
        resources.getDimensionPixelSize(R.dimen.square_tile_subtext_size_max)

    var icon: Drawable?
        get() = binding.tileIcon.drawable
        set(value) = binding.tileIcon.setImageDrawable(value)

    var iconTint: ColorStateList?
        get() = binding.tileIcon.imageTintList
        set(value) = binding.tileIcon.setImageTintList(value)

    /**
     * The stored badge may differ from what is displayed, because it is only attached while the
     * close button is hidden.
     */
    override var badge: AbsBadge? = null
        set(value) {
            field = value
            binding.apply {
                // Clearing first keeps at most one badge view attached, and assigning null just
                // leaves the container empty.
                badgeContainer.removeAllViews()
                (value as? TextView)?.setSingleLine()
                // While the close button is visible the badge stays in the field but is not
                // attached, and nothing re-attaches it when the close button is later hidden.
                if (value != null && closeButton.visibility != VISIBLE) {
                    badgeContainer.addView(value)
                }
            }
        }

    var subTextColor: ColorStateList?
        get() = binding.tileSubtext.textColors
        set(value) = binding.tileSubtext.setTextColor(value)

    var subTextBreakStrategy: Int
        get() = binding.tileSubtext.breakStrategy
        set(breakStrategy) {
            binding.tileSubtext.breakStrategy = breakStrategy
        }

    var subTextHyphenationFrequency: Int
        get() = binding.tileSubtext.hyphenationFrequency
        set(hyphenationFrequency) {
            binding.tileSubtext.hyphenationFrequency = hyphenationFrequency
        }

    var titleBreakStrategy: Int
        get() = binding.tileTitle.breakStrategy
        set(breakStrategy) {
            binding.tileTitle.breakStrategy = breakStrategy
        }

    var titleHyphenationFrequency: Int
        get() = binding.tileTitle.hyphenationFrequency
        set(hyphenationFrequency) {
            binding.tileTitle.hyphenationFrequency = hyphenationFrequency
        }

    /**
     * Each lambda reads its value when invoked, so a later change to textAutoSizeEnabled or the
     * views is seen by the delegate rather than a value captured at construction.
     */
    private val titleDelegate = AutoSizeTextDelegate(
        getView = { binding.tileTitle },
        isEnabled = { textAutoSizeEnabled },
        getMinTextSize = { minTextSizePx },
        getMaxTextSize = { maxTextSizeTitlePx },
        afterTextChanged = { updateMaxLines() }
    )
    var title: CharSequence? by titleDelegate

    private val subTextDelegate = AutoSizeTextDelegate(
        getView = { binding.tileSubtext },
        isEnabled = { textAutoSizeEnabled },
        getMinTextSize = { minTextSizePx },
        getMaxTextSize = { maxTextSizeSubTextPx },
        afterTextChanged = { updateMaxLines() }
    )

    var subText: CharSequence? by subTextDelegate

    /**
     * Every assignment, even of the same value, re-applies the background drawable and elevation.
     */
    var type: Type = Type.REGULAR
        set(value) {
            field = value
            when (value) {
                Type.REGULAR -> {
                    // Regular tiles cast a shadow whose shape comes from the rounded outline
                    // provider installed in init.
                    elevation = resources.getDimensionPixelSize(R.dimen.square_tile_elevation)
                        .toFloat()
                    setBackgroundResource(R.drawable.bg_square_tile_ripple)
                }

                Type.OUTLINE -> {
                    // Outline tiles drop the shadow entirely and rely on the outlined ripple
                    // background.
                    elevation = 0F
                    setBackgroundResource(R.drawable.bg_square_tile_outline_ripple)
                }
            }
        }

    /**
     * Read through the isEnabled lambdas of both delegates.
     */
    var textAutoSizeEnabled = true

    private val tileWidth = resources.getDimensionPixelSize(R.dimen.square_tile_width)

    /**
     * A non-null listener shows the close button and clears any badge; null hides the button with
     * GONE so it takes no layout space, but does not bring back a badge removed earlier.
     */
    var onCloseButtonClickListener: OnClickListener? = null
        set(onClickListener) {
            field = onClickListener
            binding.closeButton.visibility = if (onClickListener != null) {
                VISIBLE
            } else {
                GONE
            }

            binding.closeButton.setOnClickListener(onClickListener)
            if (onClickListener != null) {
                // Clears the badge field as well as its view, so reading badge afterwards gives
                // null.
                badge = null
            }
        }

    init {
        // Lets children draw beyond the tile's bounds and over its padding.
        clipChildren = false
        clipToPadding = false

        // Only the bottom padding is replaced; left, top and right keep what the superclass
        // constructor applied.
        val bottomPadding = resources.getDimensionPixelSize(R.dimen.square_tile_text_padding_bottom)
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)

        minHeight = resources.getDimensionPixelSize(R.dimen.square_tile_min_height)

        if (attrs != null) {
            // defStyleAttr is honoured but no default style resource is given, so unset attributes
            // fall back to the theme or to the code defaults.
            val styledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.SquareTile, defStyleAttr, 0)

            // Each attribute is applied only when present, so an unset one leaves the inflated
            // layout's value in place.
            styledAttributes.getDrawable(R.styleable.SquareTile_tile_icon)?.let {
                icon = it
            }
            styledAttributes.getColorStateList(R.styleable.SquareTile_tile_iconTint)?.let {
                iconTint = it
            }
            styledAttributes.getText(R.styleable.SquareTile_tile_title)?.let {
                title = it
            }
            styledAttributes.getText(R.styleable.SquareTile_tile_subText)?.let {
                subText = it
            }
            styledAttributes.getColorStateList(R.styleable.SquareTile_tile_subTextColor)?.let {
                subTextColor = it
            }
            // The current type's raw value is the fallback, so a missing attribute gives REGULAR;
            // an integer other than 0 or 1 makes getAsType throw during inflation.
            type = styledAttributes.getInt(R.styleable.SquareTile_tile_type, type.raw).getAsType()

            textAutoSizeEnabled =
                styledAttributes.getBoolean(R.styleable.SquareTile_tile_textAutoSizeEnabled, true)

            // Break strategy and hyphenation are overridden only when set, so otherwise the
            // TextViews keep their own defaults.
            styledAttributes.ifPresent(R.styleable.SquareTile_tile_titleBreakStrategy) { attrId ->
                titleBreakStrategy =
                    styledAttributes.getInt(attrId, Layout.BREAK_STRATEGY_SIMPLE)
            }
            styledAttributes.ifPresent(R.styleable.SquareTile_tile_titleHyphenationFrequency) { attrId ->
                titleHyphenationFrequency =
                    styledAttributes.getInt(attrId, Layout.HYPHENATION_FREQUENCY_NONE)
            }
            styledAttributes.ifPresent(R.styleable.SquareTile_tile_subTextBreakStrategy) { attrId ->
                subTextBreakStrategy =
                    styledAttributes.getInt(attrId, Layout.BREAK_STRATEGY_SIMPLE)
            }
            styledAttributes.ifPresent(R.styleable.SquareTile_tile_subTextHyphenationFrequency) { attrId ->
                subTextHyphenationFrequency =
                    styledAttributes.getInt(attrId, Layout.HYPHENATION_FREQUENCY_NONE)
            }

            // Returns the TypedArray for reuse; it must not be read after this call.
            styledAttributes.recycle()
        } else {
            type = type // runs the setter to apply the default type's styling
        }
        // The outline is computed from the view's current width and height whenever it is
        // requested, with the corner radius read from resources each time.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    context.resources.getDimension(R.dimen.square_tile_corner_radius)
                )
            }
        }
    }

    // Invokes the function with the index only when the attribute has a value
    private fun TypedArray.ifPresent(@StyleableRes index: Int, function: (Int) -> Unit) =
        hasValue(index).takeIf { it }?.let { function.invoke(index) } ?: Unit

    /**
     * Example: a title with an empty subtext gives the title maxLinesTotal and the subtext
     * maxLinesForOne; once the subtext is also set, both get maxLinesForOne.
     */
    private fun updateMaxLines() {
        binding.tileSubtext.maxLines = if (title.isNullOrEmpty()) {
            maxLinesTotal
        } else {
            maxLinesForOne
        }
        binding.tileTitle.maxLines = if (subText.isNullOrEmpty()) {
            maxLinesTotal
        } else {
            maxLinesForOne
        }
    }

    /**
     * If tileWidth were 100, AT_MOST 300 resolves to 100, EXACTLY 130 to 130 and UNSPECIFIED to
     * 100; the result is then forced EXACTLY, while the height spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val resolvedWidth = resolveSize(tileWidth, widthMeasureSpec)
        val newWidthSpec = MeasureSpec.makeMeasureSpec(resolvedWidth, MeasureSpec.EXACTLY)
        super.onMeasure(newWidthSpec, heightMeasureSpec)
    }

    /**
     * These overloads resolve resource ids through AppCompatResources, which loads vector
     * drawables and colour state lists on older API levels too.
     */
    fun setIcon(@DrawableRes iconId: Int) {
        icon = AppCompatResources.getDrawable(context, iconId)
    }

    fun setIconTint(@ColorRes colorId: Int) {
        iconTint = AppCompatResources.getColorStateList(context, colorId)
    }

    /**
     * getText keeps any styling spans of the string resource.
     */
    fun setTitle(@StringRes textId: Int) {
        title = resources.getText(textId)
    }

    fun setSubText(@StringRes textId: Int) {
        subText = resources.getText(textId)
    }

    fun setSubTextColor(@ColorRes colorId: Int) {
        subTextColor = AppCompatResources.getColorStateList(context, colorId)
    }
}
