package com.quarolor.android.safe.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A SkeletonLoader intended to match the shape of a given view while content is loaded.
 */
class SkeletonLoader @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  skeletonType: SkeletonType = SkeletonType.IconCell,
  itemsCount: Int = SKELETON_ITEMS_COUNT
) : LinearLayout(context, attrs) {

  private var skeletonType = skeletonType
    private set
  private var itemsCount = itemsCount
    private set

  init {
    orientation = VERTICAL
    contentDescription = context.getString(R.string.safe_skeleton_loader_content_description)
    recreateItems()
  }

  private fun recreateItems() {
    // Old items are dropped, and new ones stay still until startAnimation() runs again.
    removeAllViews()
    // A zero or negative count adds no items.
    repeat(itemsCount) {
      // This when covers every SkeletonType, so a new type needs a branch here.
      when (skeletonType) {
        SkeletonType.IconCell -> {
          addView(IconCellSkeleton(context))
        }
      }
    }
  }

  /**
   * Sets the number of similar skeleton loading items that should be generated,
   * specified by [skeletonType].
   */
  fun setItemsCount(count: Int) {
    itemsCount = count
    recreateItems()
  }

  /**
   * Changes the skeleton frame item to match the location of [skeletonType] in its
   * parent activity. For example, setting [SkeletonType.IconCell] will generate a
   * loading skeleton matching the space occupied by an [IconCell].
   */
  fun setSkeletonType(type: SkeletonType) {
    skeletonType = type
    recreateItems()
  }

  /**
   * Starts all LoadingSkeleton animations in the order they appear, creating
   * a staggered animation between the set of skeletons.
   */
  fun startAnimation() {
    // Delays are evenly staggered across one leg. With 4 items, 1000 / 4 = 250 ms, giving 0, 250,
    // 500 and 750 ms. coerceAtLeast(1) prevents division by zero.
    for (i in 0 until childCount) {
      (getChildAt(i) as? SkeletonLoaderItem)?.start(
        i * (SkeletonLoaderItem.ANIM_DURATION_MS / itemsCount.coerceAtLeast(1))
      )
    }
  }
}
