/*
 * Extension helpers that change a view's layout: margins read from dimension resources, a
 * guideline offset inside a ConstraintLayout, and an explicit width and height. Each helper edits
 * the existing layout parameters or constraint set and then writes the result back to the view.
 */
package com.quarolor.android.safe.area

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

@Suppress("unused")
fun View.setEndMargin(@DimenRes valueRes: Int) {
    // The margin helpers do nothing when the parent's layout params carry no margins.
    if (layoutParams !is ViewGroup.MarginLayoutParams) return

    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    val endMargin = resources.getDimensionPixelSize(valueRes)
    layoutParams.marginEnd = endMargin
    // End and right margins get the same pixel value, so the result does not depend on which of
    // the two the layout reads.
    layoutParams.rightMargin = endMargin

    // Assigning the params back requests a new layout. Changing the fields alone would not.
    this.layoutParams = layoutParams
}

@Suppress("unused")
fun View.setTopMargin(@DimenRes valueRes: Int) {
    if (layoutParams !is ViewGroup.MarginLayoutParams) return

    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = resources.getDimensionPixelSize(valueRes)

    this.layoutParams = layoutParams
}

inline fun ConstraintLayout.setGuidelineBegin(@IdRes guidelineId: Int, valuePixels: Int) {
    // Copies all current constraints, changes only this guideline's begin offset, and applies the
    // whole set back to the children.
    val set = ConstraintSet()
    set.clone(this)
    set.setGuidelineBegin(guidelineId, valuePixels)
    set.applyTo(this)
}

/**
 * Expects the view to already have layout params, because they are changed in place and then
 * reassigned.
 */
inline fun View.setSize(width: Int, height: Int) {
    layoutParams = layoutParams.apply {
        this.width = width
        this.height = height
    }
}
