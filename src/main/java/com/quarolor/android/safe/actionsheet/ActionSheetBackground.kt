/*
 * Wraps action sheet content in a frame that clips all drawing to a path rounded only at the top
 * two corners, over a MaterialShapeDrawable background filled with colorSurface. The clip path is
 * rebuilt in onSizeChanged from the view's new size and applied in draw, while onMeasure caps the
 * width. The shape property feeds both the background drawable and the shadowConfig handed to the
 * shadow code. On attach, the parent and grandparent stop clipping their children.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shadow.ShadowableFrameLayout
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.android.safe.shape.toShapeAppearanceModel
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getColorListFromAttrs
import com.quarolor.safe.core.utils.getDimensionFromAttributes
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Frame layout that provides a rounded corner background for the action sheet elements.
 */
internal class ActionSheetBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ShadowableFrameLayout(context, attrs), Shadowable {

    /**
     * Radius for the top-left and top-right corners of the clip path; the second init reads the
     * same attribute for the shape.
     */
    private val cornerRadius = context.getDimensionFromAttributes(R.attr.safeMediumCorner)
    /**
     * Widest the sheet may measure; onMeasure clamps larger specs to it.
     */
    private val maximumWidth = resources.getDimensionPixelSize(R.dimen.tablet_layout_content_width)

    private val path = Path()

    init {
        if (background == null) {
            setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        }
    }

    private fun resetPath(bounds: RectF) {
        with(path) {
            reset()
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two top corners are rounded.
            addRoundRect(bounds, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f), Path.Direction.CW)
            close()
        }
    }

    /**
     * The initializer writes the backing field without running the setter, so no shape drawable
     * exists until the second init assigns a shape; each later assignment builds a new background.
     */
    private var shape: ShapeAppearance = ShapeAppearance.Rectangle
        set(value) {
            field = value
            background = MaterialShapeDrawable(shape.toShapeAppearanceModel()).apply {
                setFillColor(context.getColorListFromAttrs(R.attr.colorSurface))
            }
        }

    private var shadowRadius = resources.getDimensionPixelSize(R.dimen.card_shadow_radius)
    /**
     * Stored negated, so shadowConfig passes the opposite sign of the card y-offset dimension.
     */
    private var shadowOffsetY = -resources.getDimensionPixelSize(R.dimen.card_shadow_y_offset)

    /**
     * Runs after the first init block, so this MaterialShapeDrawable replaces any background set there.
     */
    init {
        val corner = context.getDimensionFromAttributes(R.attr.safeMediumCorner)
        shape = ShapeAppearance.RoundCorner(arrayOf(corner, corner, 0f, 0f))
        foreground = AppCompatResources.getDrawable(context, R.drawable.safe_actionsheet_foreground)
    }

    override fun draw(canvas: Canvas) {
        val saveCount = canvas.save()
        // Clipping before super.draw cuts the background, children and foreground alike to the
        // rounded path; restoring afterwards keeps the clip from affecting later drawing on the
        // same canvas.
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override val shadowConfig: ShadowConfig
        get() = ShadowConfig(shadowRadius, 0, shadowOffsetY, shape)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Turns off child clipping on the parent and grandparent, so drawing beyond this view's
        // bounds is not cut off by them.
        if (parent is ViewGroup) {
            with(parent as ViewGroup) {
                clipChildren = false
                (parent as? ViewGroup)?.clipChildren = false
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // For example, a 1400 px spec with a 720 px limit becomes 720 px with the same mode;
        // narrower specs pass through unchanged.
        val width = if (specWidth > maximumWidth) View.MeasureSpec.makeMeasureSpec(maximumWidth, View.MeasureSpec.getMode(widthMeasureSpec)) else widthMeasureSpec
        super.onMeasure(width, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the clip path equal to the view's current size.
        resetPath(RectF(0f, 0f, w.toFloat(), h.toFloat()))
    }
}
