/*
 * Names the photo categories the Pictor Mini flow can request and maps an accessory type to its
 * ordered list of photo slots. Each slot carries the accessory's type code, an entry name of this
 * enum as its category code, and a title string resource. Every slot keeps the default guidelines
 * and no image, so each one starts incomplete and mandatory.
 */
package com.amazon.kfb.install.data.proguardexempt.model.pictormini

import com.amazon.kfb.install.R
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.AccessoryType

enum class PictorMiniDeviceImageCategory {
    /**
     * Entry names are used directly as category code strings, so renaming an entry changes the
     * deviceImageCategoryCode the items carry.
     */
    DEVICE_IMAGE_CATEGORY_FRONT_CALLBOX,
    DEVICE_IMAGE_CATEGORY_INSIDE_CALLBOX,
    DEVICE_IMAGE_CATEGORY_WIRING,
    DEVICE_IMAGE_CATEGORY_MULLION_BACKPLATE,
    DEVICE_IMAGE_CATEGORY_MULLION_LOCK_SCREW,
    DEVICE_IMAGE_CATEGORY_RS485,
    DEVICE_IMAGE_CATEGORY_JUNCTION_BOX_MOUNT_PLATE,
    DEVICE_IMAGE_CATEGORY_JUNCTION_BOX;

    companion object {
        fun fromAccessoryType(
            accessoryType: AccessoryType
        ): List<PictorMiniAddPhotoItem> {
            // This when is an expression with no else branch, so these three cases must cover
            // every AccessoryType value.
            return when (accessoryType) {
                // A mullion mount needs five photos in this order: front, inside the callbox,
                // wiring, backplate and lock screw.
                AccessoryType.ST_MULLION -> listOf(
                    PictorMiniAddPhotoItem(
                        accessoryType.typeCode,
                        DEVICE_IMAGE_CATEGORY_FRONT_CALLBOX.name,
                        R.string.pm_image_cat_st_front
                    ),
                    PictorMiniAddPhotoItem(
                        accessoryType.typeCode,
                        DEVICE_IMAGE_CATEGORY_INSIDE_CALLBOX.name,
                        R.string.pm_image_cat_st_callbox
                    ),
                    PictorMiniAddPhotoItem(
                        accessoryType.typeCode,
                        DEVICE_IMAGE_CATEGORY_WIRING.name,
                        R.string.pm_image_cat_st_wiring
                    ),
                    PictorMiniAddPhotoItem(
                        accessoryType.typeCode,
                        DEVICE_IMAGE_CATEGORY_MULLION_BACKPLATE.name,
                        R.string.pm_image_cat_st_backplate
                    ),
                    PictorMiniAddPhotoItem(
                        accessoryType.typeCode,
                        DEVICE_IMAGE_CATEGORY_MULLION_LOCK_SCREW.name,
                        R.string.pm_image_cat_st_lockscrew
                    )
                )
                // RS485 needs only one photo.
                AccessoryType.RS485 -> listOf(
                    PictorMiniAddPhotoItem(
                        accessoryType.typeCode,
                        DEVICE_IMAGE_CATEGORY_RS485.name,
                        R.string.pm_image_cat_rs485
                    )
                )
                // A junction box needs two photos: the mount plate first, then the box itself.
                AccessoryType.JUNCTION_BOX -> listOf(
                    PictorMiniAddPhotoItem(
                        accessoryType.typeCode,
                        DEVICE_IMAGE_CATEGORY_JUNCTION_BOX_MOUNT_PLATE.name,
                        R.string.pm_image_cat_junction_plate
                    ),
                    PictorMiniAddPhotoItem(
                        accessoryType.typeCode,
                        DEVICE_IMAGE_CATEGORY_JUNCTION_BOX.name,
                        R.string.pm_image_cat_junction_box
                    )
                )
            }
        }
    }
}
