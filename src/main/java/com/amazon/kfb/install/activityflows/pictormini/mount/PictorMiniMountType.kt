package com.amazon.kfb.install.activityflows.pictormini.mount

import com.amazon.kfb.install.R
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.AccessoryType

/**
 * Saved as deviceMountType. Switching to a different value drops accessory progress that the new
 * type does not allow.
 */
enum class PictorMiniMountType {
    JUNCTION_BOX,
    CALLBOX
}

/**
 * Utility function to return the list of accessories for PictorMini installs;
 * junction box mounts also include the junction box accessory.
 */
fun PictorMiniMountType.getAccessoryTypes(): List<AccessoryType> = buildList {
    // Every mount type includes the mullion and RS485 accessories. Only the junction box mount
    // adds one more.
    add(AccessoryType.ST_MULLION)
    add(AccessoryType.RS485)

    if(this@getAccessoryTypes == PictorMiniMountType.JUNCTION_BOX) {
        add(AccessoryType.JUNCTION_BOX)
    }
}

/**
 * Helper method to provide the correct string res for the type of mount being installed.
 */
fun PictorMiniMountType.getMountImageTextRes(): Int = when (this) {
    // This `when` has no `else`, so adding a mount type will not compile until it gets a string
    // here.
    PictorMiniMountType.JUNCTION_BOX -> R.string.pm_mount_image_card_junction_box_text
    PictorMiniMountType.CALLBOX -> R.string.pm_mount_image_card_callbox_text
}
