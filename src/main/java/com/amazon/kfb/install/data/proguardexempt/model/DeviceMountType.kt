/*
 * Lists the device mount types, each tying together Android resource IDs for its description text,
 * its illustration image and its connectivity test message, so screens can show all three from one
 * enum value.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.amazon.kfb.install.R

/**
 * Enumerates the valid DeviceMountTypes with the correct string resource values for each
 * enum element.
 */
enum class DeviceMountType(
    @StringRes public val descriptionRes: Int,
    @DrawableRes public val imageRes: Int,
    @StringRes public val connectivityTestDescriptionRes: Int
) {
    /**
     * Metal box mounting, with its own description, image and connectivity test message resources.
     */
    METAL_BOX(
        descriptionRes = R.string.device_mount_type_description_metal_box,
        imageRes = R.drawable.device_mount_metal_box,
        connectivityTestDescriptionRes = R.string.device_connectivity_metal_box_message
    ),
    /**
     * Non-metal box mounting, with its own description, image and connectivity test message
     * resources.
     */
    NONMETAL_BOX(
        descriptionRes = R.string.device_mount_type_description_nonmetal_box,
        imageRes = R.drawable.device_mount_nonmetal_box,
        connectivityTestDescriptionRes = R.string.device_connectivity_nonmetal_box_message
    )
}
