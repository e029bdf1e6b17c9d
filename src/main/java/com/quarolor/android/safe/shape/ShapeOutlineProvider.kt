/*
 * Supplies a View's outline from a ShapeAppearance. Round shapes get a rounded rectangle whose
 * radius is half the view's shorter side. Other shapes are laid out by a MaterialShapeDrawable
 * that is resized to the view each time the outline is requested. setAppearance swaps the
 * drawable's model in place.
 */
package com.quarolor.android.safe.shape

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

import com.google.android.material.shape.MaterialShapeDrawable
import kotlin.math.min

internal class ShapeOutlineProvider(appearance: ShapeAppearance) : ViewOutlineProvider() {
    private val rect = Rect()
    private val isRound = appearance is ShapeAppearance.Round
    private val shape = MaterialShapeDrawable(appearance.toShapeAppearanceModel())

    override fun getOutline(view: View, outline: Outline) {
        rect.set(0, 0, view.width, view.height)
        if (isRound) {
            val radius = min(rect.width(), rect.height()) / 2f
            outline.setRoundRect(rect, radius)
        } else {
            shape.bounds = rect
            shape.getOutline(outline)
        }
    }

    fun setAppearance(appearance: ShapeAppearance) {
        shape.shapeAppearanceModel = appearance.toShapeAppearanceModel()
    }
}
