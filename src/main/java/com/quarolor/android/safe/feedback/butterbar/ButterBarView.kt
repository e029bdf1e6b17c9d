/*
 * Draws the butter bar's surface: a constraint layout whose background is a MaterialShapeDrawable
 * filled with the theme's colorSurface, with a shadow described through shadowConfig. The
 * constructor applies top-rounded corners through setShape. setShape keeps the shape field and the
 * background in step, so the shadow path follows the drawn outline.
 */
package com.quarolor.android.safe.feedback.butterbar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.shape.MaterialShapeDrawable
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shadow.ShadowableConstraintLayout
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.android.safe.shape.toShapeAppearanceModel
import com.quarolor.safe.core.utils.getColorListFromAttrs

internal class ButterBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShadowableConstraintLayout(context, attrs, defStyleAttr), Shadowable {

    private var shape: ShapeAppearance = ShapeAppearance.Rectangle
    /**
     * Shadow sizes are read from dimension resources once, in pixels, at construction.
     */
    private var shadowRadius = resources.getDimensionPixelSize(R.dimen.safe_butterbar_shadow_radius)
    private var shadowOffsetY = resources.getDimensionPixelSize(R.dimen.safe_butterbar_shadow_offsetY)

    init {
        // Round only the top corners
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.safe_dialog_corner_radius).toFloat()
        setShape(
            ShapeAppearance.RoundCorner(
                arrayOf(cornerRadius, cornerRadius, 0f, 0f)
            )
        )
    }

    /**
     * Clipping is turned off on both the parent and the grandparent, because either one could cut
     * off a shadow drawn outside this view's bounds.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // we need to remove the clip to show the elevation
        (parent as? ViewGroup)?.let { parent ->
            parent.clipChildren = false
            (parent.parent as? ViewGroup)?.clipChildren = false
        }
    }

    /**
     * Each read builds a new ShadowConfig from the current shape and the stored sizes, with no
     * horizontal offset.
     */
    override val shadowConfig: ShadowConfig
        get() = ShadowConfig(
        shadowRadius = shadowRadius,
        shadowOffsetX = 0,
        shadowOffsetY = shadowOffsetY,
        shadowPath = shape
    )

    /**
     * The field is stored first so that shadowConfig matches the new background; the local val
     * shadows that field. In edit mode the theme color lookup is skipped and the drawable keeps
     * its default fill.
     */
    private fun setShape(value: ShapeAppearance) {
        shape = value
        val shape = MaterialShapeDrawable(value.toShapeAppearanceModel())
        if (!isInEditMode) {
            shape.fillColor = context.getColorListFromAttrs(R.attr.colorSurface)
        }
        background = shape
    }
}
