/*
 * Holds non-null coordinates and accuracy, tagged with a LocationSource that defaults to
 * DEVICE_LOCATION.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

import java.io.Serializable

data class AccessPointLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double,
    val source: LocationSource = LocationSource.DEVICE_LOCATION
) : Serializable {
    companion object {
        /**
         * Latitude, longitude and accuracy are all 0.0.
         */
        fun getDefault(): AccessPointLocation {
            return AccessPointLocation(0.0, 0.0, 0.0)
        }
    }
}
