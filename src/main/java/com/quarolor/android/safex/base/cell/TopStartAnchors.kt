/*
 * Constraint block that pins an element near the parent's top-start corner, 4 dp from the top and
 * 8 dp from the start.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object TopStartAnchors : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.run {
      top.linkTo(parent.top, 4.dp)
      start.linkTo(parent.start, 8.dp)
    }
  }
}
