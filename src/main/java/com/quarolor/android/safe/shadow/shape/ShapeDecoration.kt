package com.quarolor.android.safe.shadow.shape

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Applies a non-rectangular background to the view.
 * The final shape is a result of clipping view's original background with the shape path.
 */
class ShapeDecoration(
    view: View,
    appearance: PathProvider = ShapeAppearance.Rectangle
) {

    var appearance: PathProvider = appearance

    /**
     * The background is captured once, here. mutate keeps state changes from reaching other users
     * of the same drawable resource.
     */
    private val shapeDrawable = ShapeDrawable(view.background?.mutate(), appearance)

    init {
        // In edit mode the layout preview keeps the original background.
        if (!view.isInEditMode) {
            view.background = shapeDrawable
        }
    }

    fun updateBackground(background: Drawable?) {
        shapeDrawable.updateBackground(background?.mutate())
    }
}
