/*
 * Builds placeholder drawables that show a tinted no-image icon centered over a background, which
 * is either a drawable resource or a solid theme color. Each factory puts the background at layer
 * 0 and the icon at layer 1 of a NotTintableLayerDrawable, so a tint list set on the result does
 * not recolor them. The icon layer is sized from a dimension resource and centered by layer
 * gravity.
 */
package com.quarolor.android.safe.resources

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity

import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources

object SafeErrorDrawables {

    /**
     * Resolves a theme attribute with references followed and returns the raw data; if the theme
     * lacks the attribute, resolveAttribute returns false and the data of the fresh TypedValue is
     * returned unchanged.
     */
    private fun Context.colorFromAttr(@AttrRes resId: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(resId, typedValue, true)
        return typedValue.data
    }

    /**
     * mutate is called before setTint so the tint stays on this instance and does not spread to
     * other drawables that share the same loaded state.
     */
    private fun noImageIcon(context: Context): Drawable? {
        return AppCompatResources.getDrawable(context, R.drawable.no_image)
            ?.mutate()
            ?.apply {
                setTint(context.colorFromAttr(R.attr.colorPrimaryBackup))
            }
    }

    fun bg56icon24(context: Context): Drawable {
        val drawable =  NotTintableLayerDrawable(
            arrayOf<Drawable?>(
                AppCompatResources.getDrawable(context, R.drawable.safe_resources_blue_56),
                noImageIcon(context)
            )
        )
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.safe_icon_size)
        // Layer 1 is the icon: giving it an explicit size keeps it from being stretched to the
        // background, and center gravity places it in the middle.
        drawable.setLayerSize(1, iconSize, iconSize)
        drawable.setLayerGravity(1, Gravity.CENTER)
        return drawable
    }

    fun bg72icon24(context: Context): Drawable {
        val drawable =  NotTintableLayerDrawable(
            arrayOf<Drawable?>(
                AppCompatResources.getDrawable(context, R.drawable.safe_resources_blue_72),
                noImageIcon(context)
            )
        )
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.safe_icon_size)
        drawable.setLayerSize(1, iconSize, iconSize)
        drawable.setLayerGravity(1, Gravity.CENTER)
        return drawable
    }

    fun circleBg80icon24(context: Context): Drawable {
        val drawable =  NotTintableLayerDrawable(
            arrayOf<Drawable?>(
                AppCompatResources.getDrawable(context, R.drawable.safe_resources_blue_circle_80),
                noImageIcon(context)
            )
        )
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.safe_icon_size)
        drawable.setLayerSize(1, iconSize, iconSize)
        drawable.setLayerGravity(1, Gravity.CENTER)
        return drawable
    }


    fun icon24(context: Context): Drawable {
        val drawable =  NotTintableLayerDrawable(
            arrayOf<Drawable?>(
                ColorDrawable(context.colorFromAttr(R.attr.colorPrimaryMuted)),
                noImageIcon(context)
            )
        )
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.safe_icon_size)
        // A ColorDrawable reports no intrinsic size, so layer 0 gets an explicit size of 9999 by
        // 9999 pixels for the solid color to cover the area.
        drawable.setLayerSize(0, 9999, 9999)
        drawable.setLayerSize(1, iconSize, iconSize)
        drawable.setLayerGravity(1, Gravity.CENTER)
        return drawable
    }

    fun icon48(context: Context): Drawable {
        val drawable =  NotTintableLayerDrawable(
            arrayOf<Drawable?>(
                ColorDrawable(context.colorFromAttr(R.attr.colorPrimaryMuted)),
                noImageIcon(context)
            )
        )
        // Same layout as icon24, but the icon uses the large icon dimension.
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.safe_icon_size_large)
        drawable.setLayerSize(0, 9999, 9999)
        drawable.setLayerSize(1, iconSize, iconSize)
        drawable.setLayerGravity(1, Gravity.CENTER)
        return drawable
    }
}
