/*
 * Holds an action sheet entry's optional icon and required label resources.
 */
package com.amazon.kfb.install.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ActionSheetItemAttributes(
  @DrawableRes
  val iconResId: Int?,
  @StringRes
  val stringResId: Int
)
