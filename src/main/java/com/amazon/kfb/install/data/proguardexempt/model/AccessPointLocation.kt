/*
 * Non-null coordinates and accuracy with a source tag that defaults to DEVICE_LOCATION; getDefault
 * gives all zeros with that source.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.LocationSource
import java.io.Serializable

data class AccessPointLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double,
    val source: LocationSource = LocationSource.DEVICE_LOCATION
) : Serializable {
    companion object {
        fun getDefault(): AccessPointLocation = AccessPointLocation(0.0, 0.0, 0.0)
    }
}
