/*
 * Maps a hardware type and an image category code to a drawable resource id, or to null when
 * either of them has no entry.
 */
package com.amazon.kfb.install.activityflows.installationdetails.categoryimage

import com.amazon.kfb.install.R
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType

object CategoryImageUtil {

    fun resolveImageResource(hardwareType: HardwareType?, imageCategoryCode: String): Int? {
        // Example: PICTOR with DEVICE_IMAGE_CATEGORY_INSTALL_LOCATION returns null, because only
        // two categories are mapped for PICTOR. LEO_LITE maps four categories. A null or any other
        // hardware type returns null without a lookup.
        return when (hardwareType) {
            HardwareType.LEO_LITE -> {
                // A new map is built on each call.
                mapOf(
                    "DEVICE_IMAGE_CATEGORY_INSTALLED_DEVICE" to R.drawable.installed_device,
                    "DEVICE_IMAGE_CATEGORY_INSTALL_LOCATION" to R.drawable.install_location,
                    "DEVICE_IMAGE_CATEGORY_WIRING_PORTS" to R.drawable.wiring_ports,
                    "DEVICE_IMAGE_CATEGORY_ADDITIONAL_IMAGE" to R.drawable.additional_image
                )
            }

            HardwareType.PICTOR -> {
                mapOf(
                    "DEVICE_IMAGE_CATEGORY_INSTALLED_DEVICE" to R.drawable.pictor_installed_device,
                    "DEVICE_IMAGE_CATEGORY_WIRING_PORTS" to R.drawable.pictor_wiring_port
                )
            }

            else -> null
        }?.get(imageCategoryCode)
    }
}
