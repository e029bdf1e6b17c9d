/*
 * Constraint block that pins the slider label to the parent's top-end corner, 4dp down from the
 * top and 8dp in from the end.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object SliderLabelConstraints : (ConstrainScope) -> Unit {
    override fun invoke(sliderLabelRef: ConstrainScope) {
        with(sliderLabelRef) {
            top.linkTo(parent.top, margin = 4.dp)
            end.linkTo(parent.end, margin = 8.dp)
        }
    }
}
