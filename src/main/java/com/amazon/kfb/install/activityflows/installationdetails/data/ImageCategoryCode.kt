/*
 * Lists the image category codes for lockbox service issues and device installation photos, and
 * exposes a default code as a plain string.
 */
package com.amazon.kfb.install.activityflows.installationdetails.data

enum class ImageCategoryCode {
    SERVICE_MISSING_ILOQ_LOCKBOX,
    SERVICE_DAMAGED_ILOQ_LOCKBOX,
    DEVICE_IMAGE_CATEGORY_INSTALLED_DEVICE,
    DEVICE_IMAGE_CATEGORY_INSTALL_LOCATION,
    DEVICE_IMAGE_CATEGORY_WIRING_PORTS,
    DEVICE_IMAGE_CATEGORY_KFB_STICKER,
    DEVICE_IMAGE_CATEGORY_ADDITIONAL_IMAGE;

    companion object {
        /**
         * This is a separate literal matching DEVICE_IMAGE_CATEGORY_INSTALLED_DEVICE's name, so
         * renaming that constant would not change it.
         */
        private val DEFAULT_IMAGE_CATEGORY_CODE: String = "DEVICE_IMAGE_CATEGORY_INSTALLED_DEVICE"

        fun getDefaultImageCategoryCode(): String {
            return DEFAULT_IMAGE_CATEGORY_CODE
        }
    }
}
