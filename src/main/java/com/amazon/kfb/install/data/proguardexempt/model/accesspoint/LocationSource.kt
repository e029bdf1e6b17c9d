/*
 * Marks whether a location came from a photo or the device, each with a lowercase string tag.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

enum class LocationSource(val type: String) {
    PHOTO_LOCATION("photo_location"),
    DEVICE_LOCATION("device_location")
}
