package com.quarolor.android.safe.resources

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

import androidx.annotation.AttrRes

import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.tint

/**
 * Builds a shape filled with a theme color and a tinted icon centered on it, then clips the result
 * with RoundedCornerDrawable. Both colors come from theme attributes of the given context.
 */
object ColoredIconContainerDrawable {

    /**
     * Returns a colored circle shape with icon inside.
     * @param context Context to be used during the creation.
     * @param icon Icon to be placed in the circle.
     * @param backgroundColorAttr Attribute id, resolving color that should be used as a circle background.
     * @param iconColorAttr Attribute id, resolving color that should be used to tint icon inside the circle.
     * @return Drawable that can be used in View with corner radius=50%/
     */
    fun createCircle(context: Context, icon: Drawable, @AttrRes backgroundColorAttr: Int, @AttrRes iconColorAttr: Int = R.attr.colorContentInvertedBase): Drawable {
        // The icon takes 75% of each side, e.g. 36x36 px inside a 48x48 px circle.
        return create(context, icon, backgroundColorAttr, iconColorAttr, OvalShape(), 0.75f)
    }

    /**
     * Returns a colored square shape with icon inside, the shape has round corners.
     * @param context Context to be used during the creation.
     * @param icon Icon to be placed in the circle.
     * @param backgroundColorAttr Attribute id, resolving color that should be used as a square background.
     * @param iconColorAttr Attribute id, resolving color that should be used to tint icon inside the circle.
     * @return Drawable that can be used in View with corner radius>=8/
     */
    fun createSquare(context: Context, icon: Drawable, @AttrRes backgroundColorAttr: Int, @AttrRes iconColorAttr: Int = R.attr.colorContentInvertedBase): Drawable {
        // The icon takes two thirds of each side, e.g. 32x32 px inside a 48x48 px square.
        return create(context, icon, backgroundColorAttr, iconColorAttr, RectShape(), (2f / 3f))
    }

    private fun create(
        context: Context,
        icon: Drawable,
        @AttrRes backgroundColorAttr: Int,
        @AttrRes iconColorAttr: Int,
        shape: Shape,
        secondLayerFraction: Float
    ): Drawable {
        // This drawable is the background for both the oval and the rect; only the passed Shape
        // differs.
        val circle = ShapeDrawable(shape).apply {
            paint.color = context.getColorFromAttributes(backgroundColorAttr)
        }
        val iconTinted = icon.tint(color = context.getColorFromAttributes(iconColorAttr))
        val twoLayerDrawable = TwoLayersDrawable(
            firstDrawable = circle,
            secondDrawable = iconTinted,
            secondLayerFraction = secondLayerFraction
        )
        // For the rect shape, this clip provides the rounded corners: 4 dp or 8 dp depending on
        // width.
        return RoundedCornerDrawable(twoLayerDrawable, context.resources.displayMetrics.density)
    }
}
