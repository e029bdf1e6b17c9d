/*
 * Holds one access point record that is Serializable and read by Gson, with imageUrl and
 * smallImageUrl mapped onto the pre-signed URL fields. Its methods turn the nullable coordinates
 * into location objects and check the record against the status constants.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

import android.location.Location
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccessPoint (val accessPointId: String, val acuId: String, val portId: String,
                        val accessPointName: String?, val latitude: Double?, val longitude: Double?, val uncertainty: Double?,
                        val accessPointStatus: String?, @SerializedName("imageUrl") val preSignedNormalImageUrl: String?,
                        @SerializedName("smallImageUrl") val preSignedSmallImageUrl: String?,
                        val imageKey: String?, val smallImageKey: String?, val propertyId: String?, val deviceSerialNumber: String?) : Serializable {
    companion object {
        private const val DEFAULT_LOCATION_ACCURACY = 0.0
    }

    /**
     * Always returns a Location, even when coordinates are missing, unlike getAccessPointLocation.
     */
    fun toLocation(): Location {
        val location = Location("")
        // Missing coordinates keep the Location's defaults
        location.latitude = latitude ?: location.latitude
        location.longitude = longitude ?: location.longitude
        // Null uncertainty gives accuracy 0f; an uncertainty of 12.5 gives 12.5f.
        location.accuracy = uncertainty?.toFloat() ?: 0f
        return location
    }

    /**
     * Returns null unless both coordinates are set; a null uncertainty becomes accuracy 0.0, and
     * the source keeps its DEVICE_LOCATION default.
     */
    fun getAccessPointLocation(): AccessPointLocation? {
        if (latitude == null || longitude == null) return null
        return AccessPointLocation(latitude, longitude, uncertainty ?: DEFAULT_LOCATION_ACCURACY)
    }

    /**
     * Uncertainty, URLs and status are not checked; a name of " " counts as blank and fails.
     */
    fun isAllDataCollected() : Boolean {
        if (accessPointName.isNullOrBlank()) return false
        if (imageKey.isNullOrBlank()) return false
        if (smallImageKey.isNullOrBlank()) return false
        if (longitude == null || latitude == null) return false

        return true
    }

    /**
     * A null status matches neither constant, so it gives false.
     */
    fun isInstallationDone() : Boolean {
        return STATUS_INSTALLATION_COMPLETE == accessPointStatus || STATUS_ACTIVE == accessPointStatus
    }
}
