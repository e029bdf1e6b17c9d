/*
 * Constraint block that places an element directly below the slider reference and stretches it
 * between the slider's start and end edges, so it matches the slider's width.
 */
package com.quarolor.android.safex.base.cell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SliderRefAnchors(private val sliderRef: ConstrainedLayoutReference) :
  (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.run {
      top.linkTo(sliderRef.bottom)
      start.linkTo(sliderRef.start)
      end.linkTo(sliderRef.end)
      width = Dimension.fillToConstraints
    }
  }
}
