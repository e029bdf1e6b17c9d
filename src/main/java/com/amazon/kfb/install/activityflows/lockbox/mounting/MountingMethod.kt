package com.amazon.kfb.install.activityflows.lockbox.mounting

/**
 * Available mounting methods for Lockbox installation.
 */
enum class MountingMethod {
  /** Hang the Lockbox. */
  HANG,

  /** Wall-mount the Lockbox. */
  WALL_MOUNT
}
