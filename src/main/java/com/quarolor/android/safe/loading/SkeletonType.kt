/*
 * Names the skeleton row shapes; IconCell is the only one declared.
 */
package com.quarolor.android.safe.loading

enum class SkeletonType {
  IconCell,
}
