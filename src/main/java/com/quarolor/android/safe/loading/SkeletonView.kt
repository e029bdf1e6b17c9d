/*
 * A plain placeholder block that draws the skeleton background drawable at 0.1 alpha, the lowest
 * value in ALPHA_VALUES.
 */
package com.quarolor.android.safe.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

class SkeletonView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  init {
    background = AppCompatResources.getDrawable(context, R.drawable.safe_loading_skeleton_bg)
    alpha = 0.1f
  }
}
