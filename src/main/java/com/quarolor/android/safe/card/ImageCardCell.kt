/*
 * Wraps a newly created ImageCardView in a shadow-capable frame. The card is full width, wraps its
 * height, is centered horizontally and is inset by four dimension-resource margins. All of this is
 * set once in the constructor.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quarolor.android.safe.shadow.ShadowableFrameLayout

/**
 * The wrapper view for [ImageCardView]
 */
class ImageCardCell : ShadowableFrameLayout {
    val view: ImageCardView

    /**
     * Property initializers run after the super constructor but before the constructor body, so
     * these sizes are ready when the card's params are built.
     */
    private val marginStartDimen =
        resources.getDimensionPixelSize(R.dimen.safe_image_card_cell_margin_start)
    private val marginEndDimen =
        resources.getDimensionPixelSize(R.dimen.safe_image_card_cell_margin_end)
    private val marginTopDimen =
        resources.getDimensionPixelSize(R.dimen.safe_image_card_cell_margin_top)
    private val marginBottomDimen =
        resources.getDimensionPixelSize(R.dimen.safe_image_card_cell_margin_bottom)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        view = ImageCardView(context)
        // Lets the child draw outside its bounds into the surrounding margin area.
        clipChildren = false
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.setMargins(marginStartDimen, marginTopDimen, marginEndDimen, marginBottomDimen)
            it.gravity = Gravity.CENTER_HORIZONTAL
        }
        addView(view, layoutParams)
        // Gives the cell default params before it has a parent; a parent that adds it with
        // explicit params replaces them.
        setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
