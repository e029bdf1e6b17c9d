/*
 * Shared animation duration, default row count, alpha steps and the start contract for skeleton
 * rows.
 */
package com.quarolor.android.safe.loading

const val SKELETON_ITEMS_COUNT = 4
internal val ALPHA_VALUES = floatArrayOf(
  0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.15f, 0.23f, 0.31f, 0.35f
)

internal interface SkeletonLoaderItem {
  fun start(delayMillis: Long)

  companion object {
    const val ANIM_DURATION_MS = 1000L
  }
}
