/*
 * Hosts an inflated icon outline card inside a ConstraintLayout and copies the cell's XML
 * attributes onto that card when constructed. It also positions the card inside the cell through
 * the card's relative margins. The constructor reads the styled attributes, fills the card, then
 * assigns `padding` from an integer attribute. That assignment runs the setter, which rewrites the
 * margins, so the chosen padding takes effect before the cell is first laid out.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMarginsRelative
import com.quarolor.android.safe.card.databinding.SafeCellIconOutlineCardBinding
import com.quarolor.safe.core.utils.toPx

/**
 * A wrapper view for [IconOutlineCard] that changes its margin.
 */
class IconOutlineCardCell : ConstraintLayout {

    /**
     * The two-argument generated inflate attaches the layout's views directly to this cell.
     */
    private val binding = SafeCellIconOutlineCardBinding.inflate(LayoutInflater.from(context), this)

    val iconOutlineCard = binding.safeIconOutlineCard

    /**
     * The initial value is stored without running the setter, so margins only change once
     * `padding` is assigned, which the constructor always does.
     */
    var padding: Padding = Padding.Normal
        set(value) {
            field = value
            // left and right map to start and end, so in a right-to-left layout the `left` value
            // lands on the right side.
            with(iconOutlineCard) {
                (layoutParams as ViewGroup.MarginLayoutParams).updateMarginsRelative(
                    start = value.left,
                    top = value.top,
                    end = value.right,
                    bottom = value.bottom
                )
                // Inside `with`, this reassigns the card's own params, so the card requests a new
                // layout; mutating the margins alone would not trigger one.
                layoutParams = this.layoutParams
            }
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.IconOutlineCardCell)

        with(iconOutlineCard) {
            // Unset colour and drawable attributes come back null, so the icon, tints and
            // background are cleared rather than left at the card's defaults.
            icon = attributes.getDrawable(R.styleable.IconOutlineCardCell_cell_cardIconSrc)
            setIconTint(attributes.getColorStateList(R.styleable.IconOutlineCardCell_cell_cardIconTint))
            text = attributes.getString(R.styleable.IconOutlineCardCell_cell_cardText)
            subText = attributes.getString(R.styleable.IconOutlineCardCell_cell_cardSubtext)
            isBorderVisible = attributes.getBoolean(R.styleable.IconOutlineCardCell_cell_cardBorderVisible, false)
            borderTint = attributes.getColorStateList(R.styleable.IconOutlineCardCell_cell_cardBorderTint)
            isCloseButtonVisible = attributes.getBoolean(R.styleable.IconOutlineCardCell_cell_cardCloseBtnVisible, false)
            iconContentDescription = attributes.getString(R.styleable.IconOutlineCardCell_cell_cardIconContentDescription)
            // Only applied when present, so the card keeps its own close button description
            // otherwise.
            attributes.getString(R.styleable.IconOutlineCardCell_cell_cardCloseBtnContentDescription)?.let {
                closeButtonContentDescription = it
            }
            backgroundTintList = attributes.getColorStateList(R.styleable.IconOutlineCardCell_cell_cardBackgroundColor)
        }

        // A missing attribute reads as 0, which gives Normal: 24 start and end, 0 top and 16
        // bottom. A value of 1 gives Custom with 12 on each side. Any other value reassigns the
        // current Normal, which still runs the setter.
        padding = when (attributes.getInt(R.styleable.IconOutlineCardCell_cell_padding, 0)) {
            0 -> Padding.Normal
            1 -> Padding.Custom()
            else -> padding
        }

        // Must come after every read, since the typed array cannot be used once recycled.
        attributes.recycle()
    }

    /**
     * Holds the margins passed straight to the layout params, so each value must already be in
     * pixels.
     */
    sealed class Padding {
        abstract val left: Int
        abstract val top: Int
        abstract val right: Int
        abstract val bottom: Int

        object Normal : Padding() {
            override val left = 24.toPx
            override val top = 0.toPx
            override val right = 24.toPx
            override val bottom = 16.toPx
        }

        /**
         * Each side defaults to 12 converted by toPx, so `Custom()` is uniform and two equal
         * instances compare equal.
         */
        data class Custom(
            override val left: Int = 12.toPx,
            override val top: Int = 12.toPx,
            override val right: Int = 12.toPx,
            override val bottom: Int = 12.toPx,
        ) : Padding()
    }
}
