/*
 * Provides a card view that inflates a fixed layout and exposes its icon, texts, close button and
 * border as properties, each forwarding to a child view found by id. The constructor inflates
 * first, then copies any XML attributes through those same property setters and finally builds the
 * shadow configuration. The background is a ripple over a rounded rectangle. It is rebuilt
 * whenever either of the two shared fields it reads, borderTint or isBorderVisible, changes.
 * onMeasure caps the width so the card never measures wider than a dimension resource.
 */
package com.amazon.kfb.install.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.kfb.install.R
import com.amazon.kfb.install.util.isVisible
import com.amazon.kfb.install.util.setVisibleOrGone
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shadow.shape.PathProvider
import com.quarolor.android.safe.shadow.shape.ShapeAppearance
import com.quarolor.safe.core.utils.getColorListFromAttrs
import com.quarolor.safe.core.utils.getDimensionFromAttributes

class IconCardView : ConstraintLayout, Shadowable {
    /**
     * Pixel cap applied to the incoming width spec in onMeasure.
     */
    private val maximumWidth = resources.getDimensionPixelSize(
        R.dimen.safe_icon_outline_card_max_width
    )

    /**
     * Assigned exactly once, at the end of the three-argument constructor, after all property
     * setters have run.
     */
    override val shadowConfig: ShadowConfig

    var borderTint: ColorStateList? = null
        set(value) {
            field = value
            setBackground(value)
        }

    var isBorderVisible: Boolean = false
        set(value) {
            field = value
            setBackground(borderTint)
        }

    /**
     * Every accessor looks its child up by id on each call, so none can run before the layout is
     * inflated in the constructor.
     */
    var icon: Drawable?
        get() {
            return findViewById<ImageView>(R.id.iconView).drawable
        }
        set(value) {
            findViewById<ImageView>(R.id.iconView).setImageDrawable(value)
            // A null drawable hides the icon with GONE, so the layout collapses its space.
            findViewById<ImageView>(R.id.iconView).setVisibleOrGone(value != null)
        }

    var iconTint: ColorStateList?
        get() {
            return findViewById<ImageView>(R.id.iconView).imageTintList
        }
        set(value) {
            findViewById<ImageView>(R.id.iconView).imageTintList = value
        }

    var header: CharSequence?
        get() {
            return findViewById<TextView>(R.id.headerText).text
        }
        set(value) {
            findViewById<TextView>(R.id.headerText).text = value
        }

    var dateText: CharSequence?
        get() {
            return findViewById<TextView>(R.id.calendarText).text
        }
        set(value) {
            findViewById<TextView>(R.id.calendarText).text = value
            // Null hides both the text and the calendar icon together; an empty string still
            // leaves them visible.
            findViewById<TextView>(R.id.calendarText).setVisibleOrGone(value != null)
            findViewById<ImageView>(R.id.calendarIcon).setVisibleOrGone(value != null)
        }

    var text: CharSequence?
        get() {
            return findViewById<TextView>(R.id.titleText).text
        }
        set(value) {
            findViewById<TextView>(R.id.titleText).text = value
        }

    var subText: CharSequence?
        get() {
            return findViewById<TextView>(R.id.titleSubText).text
        }
        set(value) {
            findViewById<TextView>(R.id.titleSubText).text = value
        }

    var timeText: CharSequence?
        get() {
            return findViewById<TextView>(R.id.timeTextView).text
        }
        set(value) {
            findViewById<TextView>(R.id.timeTextView).text = value
            // Same pairing as dateText: null hides the time text and its icon, and anything else
            // shows both.
            findViewById<TextView>(R.id.timeTextView).setVisibleOrGone(value != null)
            findViewById<ImageView>(R.id.timeIcon).setVisibleOrGone(value != null)
        }

    var isCloseButtonVisible: Boolean
        get() {
            return findViewById<ImageView>(R.id.iconClose).isVisible
        }
        set(value) {
            findViewById<ImageView>(R.id.iconClose).setVisibleOrGone(value)
        }

    var closeButtonContentDescription: CharSequence?
        get() {
            return findViewById<ImageView>(R.id.iconClose).contentDescription
        }
        set(value) {
            findViewById<ImageView>(R.id.iconClose).contentDescription = value
        }

    var iconContentDescription: CharSequence?
        get() {
            return findViewById<ImageView>(R.id.iconView).contentDescription
        }
        set(value) {
            findViewById<ImageView>(R.id.iconView).contentDescription = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // Inflation must come before the attribute block, because every property setter below
        // finds its child views by id.
        inflate(context, R.layout.view_icon_card, this)

        if (attrs == null) {
            // Without attributes, only the border flag is set, which builds the default
            // background; the children keep whatever the inflated layout defines.
            this.isBorderVisible = false
        } else {
            // Indices into the IconCardView styleable attribute array
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconCardView, defStyleAttr, 0)
            icon = typedArray.getDrawable(R.styleable.IconCardView_iconDrawable)
            iconTint = typedArray.getColorStateList(R.styleable.IconCardView_iconTintList)
            text = typedArray.getString(R.styleable.IconCardView_text)
            subText = typedArray.getString(R.styleable.IconCardView_subText)
            header = typedArray.getString(R.styleable.IconCardView_header)
            dateText = typedArray.getString(R.styleable.IconCardView_dateText)
            timeText = typedArray.getString(R.styleable.IconCardView_timeText)
            // Each of these two assignments rebuilds the background. The flag is set first, so the
            // drawable kept in the end is the one built by borderTint, with the stroke included
            // only if the flag was true.
            isBorderVisible = typedArray.getBoolean(R.styleable.IconCardView_borderVisible, false)
            borderTint = typedArray.getColorStateList(R.styleable.IconCardView_borderTint)
            isCloseButtonVisible = typedArray.getBoolean(R.styleable.IconCardView_closeButtonVisible, false)
            iconContentDescription = typedArray.getString(R.styleable.IconCardView_iconContentDescription)
            // Applied only when the attribute is present, so the layout's own description
            // survives. iconContentDescription above is overwritten even with null.
            typedArray.getString(R.styleable.IconCardView_closeButtonContentDescription)
                ?.let { closeButtonContentDescription = it }
            typedArray.recycle()
        }

        // Direction 0 with the offset dimension as distance; corner radii come from
        // getShadowAppearance, matching the background corners.
        shadowConfig = ShadowConfig(
            shadowRadius = resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_shadow_radius),
            directionDegree = 0,
            distance = resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_shadow_offset),
            shapeAppearance = getShadowAppearance()
        )
    }

    /**
     * Builds a rounded rectangle filled with the surface colour, adding a stroke only when
     * isBorderVisible is true. It wraps this in a ripple using the muted content colour. With a
     * null mask layer, the ripple is clipped by the content layer. In the layout preview
     * (isInEditMode), fixed colour resources replace theme attribute lookups.
     */
    private fun createRippleDrawable(borderColor: ColorStateList): RippleDrawable {
        val background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(
                if (!isInEditMode) {
                    getColorListFromAttrs(context, R.attr.colorSurface)
                } else {
                    AppCompatResources.getColorStateList(context, R.color.safe_surface)
                }
            )
            cornerRadius = getDimensionFromAttributes(context, R.attr.safeMediumCorner)
            if (isBorderVisible) {
                setStroke(
                    resources.getDimensionPixelSize(
                        R.dimen.safe_icon_card_border_stroke
                    ),
                    borderColor,
                )
            }
        }

        return RippleDrawable(
            if (!isInEditMode) {
                getColorListFromAttrs(context, R.attr.colorContentMuted)
            } else {
                AppCompatResources.getColorStateList(context, R.color.safe_content_muted)
            },
            background,
            null,
        )
    }

    /**
     * All four corners use the same medium corner radius from the theme, or a fixed 16f in the
     * layout preview.
     */
    private fun getShadowAppearance(): PathProvider = ShapeAppearance.RoundCorner(
        if (!isInEditMode) {
            val corner = getDimensionFromAttributes(context, R.attr.safeMediumCorner)
            arrayOf(corner, corner, corner, corner)
        } else {
            arrayOf(16f, 16f, 16f, 16f)
        },
    )

    // Caps the measured width at the card's maximum width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec

        // Only the size is reduced and the mode is kept. For example, a spec of EXACTLY 1080 with
        // a cap of 600 becomes EXACTLY 600, while a spec of AT_MOST 400 passes through unchanged.
        val size = View.MeasureSpec.getSize(widthMeasureSpec)
        if (size > maximumWidth) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                maximumWidth,
                View.MeasureSpec.getMode(widthMeasureSpec),
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Without a border tint, the negative base colour is used for the border
    private fun setBackground(borderColor: ColorStateList? = null) {
        // Replaces the view's background with a freshly created drawable on every call, with no
        // reuse of the previous one.
        background =
            createRippleDrawable(
                borderColor ?: if (!isInEditMode) {
                    getColorListFromAttrs(context, R.attr.colorNegativeBase)
                } else {
                    AppCompatResources.getColorStateList(context, R.color.safe_negative_base)
                },
            )
    }

    fun setBorderTint(color: Int) {
        // The colour and resource helpers go through the property setters, so the background
        // rebuild or icon tint update happens the same way as a direct assignment.
        borderTint = ColorStateList.valueOf(color)
    }

    fun setBorderTintRes(colorRes: Int) {
        borderTint = AppCompatResources.getColorStateList(context, colorRes)
    }

    fun setIconTintRes(colorRes: Int) {
        iconTint = AppCompatResources.getColorStateList(context, colorRes)
    }

    fun setIconTint(color: Int) {
        iconTint = ColorStateList.valueOf(color)
    }

    fun setIconRes(iconRes: Int) {
        // A resource that resolves to null hides the icon through the icon setter.
        icon = AppCompatResources.getDrawable(context, iconRes)
    }

    fun setOnCloseButtonClickListener(onClickListener: OnClickListener) {
        findViewById<ImageView>(R.id.iconClose).setOnClickListener(onClickListener)
    }

    fun setOnCloseButtonClickListener(onClickListener: (view: View) -> Unit) {
        // Adapts the Kotlin lambda to a click listener that forwards the clicked view; a later
        // call replaces any earlier listener.
        findViewById<ImageView>(R.id.iconClose).setOnClickListener { onClickListener(it) }
    }

}
