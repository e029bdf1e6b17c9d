/*
 * Builds the mounting options for lockbox installation, always wall mount first and then hang.
 * Each option takes its title from the mount type whose code matches.
 */
package com.amazon.kfb.install.activityflows.lockbox.mounting

import com.amazon.kfb.install.R
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.LockboxMountType

/**
 * Always returns exactly two items. An empty list, or a list with no matching codes, leaves both
 * titles null, so defaultTitleResId is used instead.
 */
fun buildMethodItems(mountTypes: List<LockboxMountType>): List<MountingMethodItem> {
  // Matching is an exact, case-sensitive string comparison. If codes repeat, find keeps only the
  // first match.
  val wall  = mountTypes.find { it.code == "WALL_MOUNT" }
  val hang  = mountTypes.find { it.code == "HANG" }

  return listOf(
    // WALL-MOUNT
    MountingMethodItem(
      method           = MountingMethod.WALL_MOUNT,
      title            = wall?.description,
      defaultTitleResId   = R.string.lockbox_mounting_selection_wall_title,
      imageId          = R.drawable.lockbox_mount_wall
    ),
    // HANG
    MountingMethodItem(
      method           = MountingMethod.HANG,
      title            = hang?.description,
      defaultTitleResId   = R.string.lockbox_mounting_selection_hang_title,
      imageId          = R.drawable.lockbox_mount_hang
    )
  )
}
