@file:JvmName("GeneralExtensions")

package com.quarolor.android.safe.video

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Allows to change an aspect ratio for a particular view.
 */
fun ConstraintLayout.changeAspectRatio(@IdRes viewId: Int, aspectRatio: String) {
  val constraintSet = ConstraintSet().also {
    // Cloning keeps every existing constraint, so only the ratio changes when applied.
    it.clone(this)
    it.setDimensionRatio(viewId, aspectRatio)
  }

  constraintSet.applyTo(this)
}
