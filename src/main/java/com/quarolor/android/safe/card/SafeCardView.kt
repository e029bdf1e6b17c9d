/*
 * Draws a frame layout inside a rectangle, round or rounded-corner shape chosen from styled
 * attributes, using a MaterialShapeDrawable as its background. setAppearance keeps the drawable,
 * the outline provider and the clip path on one shape, and onSizeChanged fits the drawable and the
 * path to the view's size. draw clips to that path only for rounded-corner shapes; rectangle and
 * round shapes rely on outline clipping. When clipContentToShape is false, onMeasure and onLayout
 * both use getOffset to shrink and shift children away from the curved corners.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shadow.ShadowableFrameLayout
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.android.safe.shape.ShapeOutlineProvider
import com.quarolor.android.safe.shape.toShapeAppearanceModel
import com.quarolor.safe.core.utils.getColorListFromAttrs
import kotlin.math.roundToInt
import kotlin.math.sqrt
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearancePathProvider

/**
 * Frame layout that draws its content in a rectangle, round or rounded corner shape
 * and exposes a shadow configuration.
 */
@Suppress("detekt.MagicNumber")
public class SafeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShadowableFrameLayout(context, attrs, defStyleAttr), Shadowable {

    private val shapePath = Path()
    private val bounds = Rect()
    private val shapeBounds = RectF()

    /**
     * Fraction of a corner radius between the bounding box corner and the 45-degree point on the
     * arc, about 0.293; a 20 px radius gives an inset of 20 * 0.293 = 5.86, rounded to 6 px.
     */
    private val offsetFromRadius = 1F - 1F / sqrt(2.0).toFloat()

    private val pathProvider = ShapeAppearancePathProvider()

    /**
     * The corner radius for the shape, read from card_cornerRadius.
     * A negative value gives a round shape, 0 keeps the rectangle.
     */
    private var cornerRadius = 0

    /**
     * The shape to draw for this view.
     * This is a rectangle by default.
     */
    private var appearance: ShapeAppearance = ShapeAppearance.Rectangle

    /**
     * When false, children are inset so that they stay inside the rounded corners.
     */
    public var clipContentToShape: Boolean = true
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * The shape drawable to draw the background of this card.
     */
    private val shapeDrawable: MaterialShapeDrawable

    private var shadowRadius: Int = 0

    private var shadowOffsetX: Int = 0

    private var shadowOffsetY: Int = 0

    /**
     * A new ShadowConfig is built on every read, so it reflects the current shadow fields and the
     * shape last passed to setAppearance.
     */
    override val shadowConfig: ShadowConfig
        get() = ShadowConfig(shadowRadius, shadowOffsetX, shadowOffsetY, appearance)

    init {
        shapeDrawable = MaterialShapeDrawable(appearance.toShapeAppearanceModel())
        if (isInEditMode.not()) {
            // The surface colour is skipped in the layout editor, where the drawable keeps its
            // default fill.
            shapeDrawable.setFillColor(context.getColorListFromAttrs(R.attr.colorSurface))
        }
        // The shape is the card's background: card_backgroundColor tints it, and a card with a background is drawn
        // through draw() below.
        background = shapeDrawable

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.SafeCardView,
            defStyleAttr,
            0
        )

        // The common radius is read in pixels and may be negative, which selects the round shape
        // below.
        if (a.hasValue(R.styleable.SafeCardView_card_cornerRadius)) {
            cornerRadius = a.getDimensionPixelSize(R.styleable.SafeCardView_card_cornerRadius, 0)
        }

        when {
            // Zero matches neither branch and keeps the Rectangle default; a positive radius gives
            // four equal corners.
            cornerRadius < 0 -> appearance = ShapeAppearance.Round
            cornerRadius != 0 -> appearance = cornerRadius.toFloat().let {
                ShapeAppearance.RoundCorner(arrayOf(it, it, it, it))
            }
        }

        // Called even for the rectangle so the drawable's model and the clip path match
        // appearance.
        setAppearance(appearance)

        // individual corner radii replace the shape set from the common corner radius
        if (a.hasValue(R.styleable.SafeCardView_card_cornerRadiusTopLeft) ||
            a.hasValue(R.styleable.SafeCardView_card_cornerRadiusTopRight) ||
            a.hasValue(R.styleable.SafeCardView_card_cornerRadiusBottomRight) ||
            a.hasValue(R.styleable.SafeCardView_card_cornerRadiusBottomLeft)
        ) {
            // A corner without its own attribute gets 0, not the common radius; cornerRadius keeps
            // the common value, so getOffset still insets by it.
            val topLeft: Float = if (a.hasValue(R.styleable.SafeCardView_card_cornerRadiusTopLeft)) {
                a.getDimensionPixelSize(R.styleable.SafeCardView_card_cornerRadiusTopLeft, 0).toFloat()
            } else {
                0F
            }
            val topRight: Float = if (a.hasValue(R.styleable.SafeCardView_card_cornerRadiusTopRight)) {
                a.getDimensionPixelSize(R.styleable.SafeCardView_card_cornerRadiusTopRight, 0).toFloat()
            } else {
                0F
            }
            val bottomRight = if (a.hasValue(R.styleable.SafeCardView_card_cornerRadiusBottomRight)) {
                a.getDimensionPixelSize(
                    R.styleable.SafeCardView_card_cornerRadiusBottomRight,
                    0
                ).toFloat()
            } else {
                0F
            }
            val bottomLeft = if (a.hasValue(R.styleable.SafeCardView_card_cornerRadiusBottomLeft)) {
                a.getDimensionPixelSize(
                    R.styleable.SafeCardView_card_cornerRadiusBottomLeft,
                    0
                ).toFloat()
            } else {
                0F
            }
            // Corner order is top-left, top-right, bottom-right, bottom-left.
            setAppearance(ShapeAppearance.RoundCorner(arrayOf(topLeft, topRight, bottomRight, bottomLeft)))
        }

        if (a.hasValue(R.styleable.SafeCardView_card_shadowRadius)) {
            shadowRadius = a.getDimensionPixelSize(R.styleable.SafeCardView_card_shadowRadius, 0)
        }
        if (a.hasValue(R.styleable.SafeCardView_card_shadowOffsetX)) {
            shadowOffsetX = a.getDimensionPixelSize(R.styleable.SafeCardView_card_shadowOffsetX, 0)
        }
        if (a.hasValue(R.styleable.SafeCardView_card_shadowOffsetY)) {
            shadowOffsetY = a.getDimensionPixelSize(R.styleable.SafeCardView_card_shadowOffsetY, 0)
        }
        if (a.hasValue(R.styleable.SafeCardView_card_clipContentToShape)) {
            // Going through the property setter also requests a new layout.
            clipContentToShape = a.getBoolean(R.styleable.SafeCardView_card_clipContentToShape, true)
        }

        if (a.hasValue(R.styleable.SafeCardView_card_backgroundColor)) {
            backgroundTintList = a.getColorStateList(R.styleable.SafeCardView_card_backgroundColor)
        }
        a.recycle()

        // Set after the shape is final, so it is built with the last appearance; the calls in
        // setAppearance during init find no ShapeOutlineProvider yet and skip the outline update.
        outlineProvider = ShapeOutlineProvider(appearance)
        clipToOutline = true
    }

    /**
     * Inset applied on every side of the children. For a round card 100 px wide: 50 * 0.293 =
     * 14.6, rounded to 15 px. It reads measuredWidth, so it is only meaningful after the view has
     * been measured.
     */
    private fun getOffset(): Int {
        return if (clipContentToShape) {
            0
        } else {
            when {
                cornerRadius < 0 -> {
                    (measuredWidth / 2F * offsetFromRadius).roundToInt()
                }
                cornerRadius > 0 -> {
                    (cornerRadius * offsetFromRadius).roundToInt()
                }
                else -> 0
            }
        }
    }

    private fun setAppearance(appearance: ShapeAppearance) {
        this.appearance = appearance
        shapeDrawable.setShapeAppearanceModel(appearance.toShapeAppearanceModel())
        (outlineProvider as? ShapeOutlineProvider)?.let {
            it.setAppearance(appearance)
            invalidateOutline()
        }
        updateShapePath()
    }

    /**
     * Rebuilds shapePath at scale 1 inside shapeBounds; until the first size change those bounds
     * are empty.
     */
    private fun updateShapePath() {
        pathProvider.calculatePath(
            shapeDrawable.shapeAppearanceModel,
            1.0F,
            shapeBounds,
            shapePath
        )
    }

    override fun draw(canvas: Canvas) {
        // Round and Rectangle rely on outline clipping. Other shapes clip the view's own drawing,
        // background included, to the shape path.
        when (appearance) {
            is ShapeAppearance.Round, is ShapeAppearance.Rectangle -> super.draw(canvas)
            else -> {
                // The clip is undone with restoreToCount, so it does not leak into drawing that
                // follows on the same canvas.
                val save = canvas.save()
                canvas.clipPath(shapePath)
                super.draw(canvas)
                canvas.restoreToCount(save)
            }
        }
    }

    /**
     * Each visible child is placed at its left and top margin plus the offset, at its measured
     * size; padding and gravity are not applied here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childLeft = lp.leftMargin + getOffset()
            val childTop = lp.topMargin + getOffset()
            child.layout(
                childLeft, childTop, childLeft + child.measuredWidth,
                childTop + child.measuredHeight
            )
        }
    }

    /**
     * super.onMeasure runs first so measuredWidth is set before getOffset reads it for round
     * shapes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val offsetX = getOffset() * 2
        val offsetY = getOffset() * 2

        // A zero offset keeps the children's sizes from super.onMeasure; otherwise each visible
        // child is measured again with twice the offset counted as used space on each axis, while
        // the card keeps its own measured size.
        if (offsetX != 0) {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.visibility == View.GONE) continue
                measureChildWithMargins(child, widthMeasureSpec, offsetX, heightMeasureSpec, offsetY)
            }
        }
    }

    /**
     * The drawable bounds are the single source for shapeBounds, and the path is rebuilt for the
     * new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shapeDrawable.setBounds(0, 0, w, h)
        shapeBounds.set(shapeDrawable.bounds)
        updateShapePath()
    }
}
