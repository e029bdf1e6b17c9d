package com.quarolor.android.safe.resources

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * Layer drawable that ignores any tint applied to it.
 * */
internal class NotTintableLayerDrawable(drawables: Array<Drawable?>) : LayerDrawable(drawables) {

    /**
     * Dropping the tint keeps each layer's own colors instead of recoloring all layers at once.
     */
    override fun setTintList(tint: ColorStateList?) {
        // ignore tinting
    }
}
