/*
 * Constraint block that places the end view beside the slider, aligned to the slider's top and
 * bottom and pinned 8dp in from the parent's end.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SliderEndConstraints(
    private val sliderRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(endViewRef: ConstrainScope) {
        with(endViewRef) {
            top.linkTo(sliderRef.top)
            bottom.linkTo(sliderRef.bottom)
            end.linkTo(parent.end, margin = 8.dp)
        }
    }
}
