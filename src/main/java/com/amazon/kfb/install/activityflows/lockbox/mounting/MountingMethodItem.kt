package com.amazon.kfb.install.activityflows.lockbox.mounting

/**
 * Data container for a mounting option.
 *
 * @property method Method identifier.
 * @property title Optional title taken from the matching mount type.
 * @property defaultTitleResId Fallback resource id when [title] is null.
 * @property imageId Drawable resource id for the mount illustration.
 */
data class MountingMethodItem(
  val method: MountingMethod,
  val title: String?,
  val defaultTitleResId: Int,
  val imageId: Int
)
