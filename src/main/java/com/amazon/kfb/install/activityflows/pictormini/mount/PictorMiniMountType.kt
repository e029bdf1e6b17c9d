package com.amazon.kfb.install.activityflows.pictormini.mount

/**
 * Saved as deviceMountType. Switching to a different value drops accessory progress that the new
 * type does not allow.
 */
enum class PictorMiniMountType {
    JUNCTION_BOX,
    CALLBOX
}
