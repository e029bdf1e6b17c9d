/*
 * Serializable access point record. Gson maps the imageUrl and smallImageUrl JSON keys onto the
 * pre-signed URL fields. Helpers derive a location, check data completeness and compare the status
 * against the string constants below.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import android.location.Location

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Values of accessPointStatus; only the COMPLETE and ACTIVE values count as done in
 * isInstallationDone.
 */
internal const val STATUS_INSTALLATION_PENDING = "INSTALLATION_PENDING"

internal const val STATUS_INSTALLATION_IN_PROGRESS = "INSTALLATION_INPROGRESS"

internal const val STATUS_INSTALLATION_COMPLETE = "INSTALLATION_COMPLETE"

internal const val STATUS_ACTIVE = "ACTIVE"

internal const val STATUS_LOCAL = "LOCAL"

internal const val STATUS_NOT_CREATED = "NOT_CREATED"

internal const val STATUS_ERROR = "ERROR"

data class AccessPoint(
    val accessPointId: String,
    val acuId: String,
    val portId: String,
    val accessPointName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val uncertainty: Double?,
    val accessPointStatus: String?,
    @SerializedName("imageUrl") val preSignedNormalImageUrl: String?,
    @SerializedName("smallImageUrl") val preSignedSmallImageUrl: String?,
    val imageKey: String?,
    val smallImageKey: String?,
    val propertyId: String?,
    val deviceSerialNumber: String?
) : Serializable {

    companion object {
        private const val DEFAULT_LOCATION_ACCURACY = 0.0
    }

    fun getAccessPointLocation(): AccessPointLocation? {
        // Both coordinates are required; a missing uncertainty becomes 0.0, e.g. (47.6, -122.3,
        // null) gives accuracy 0.0.
        if (latitude != null && longitude != null) {
            return AccessPointLocation(latitude, longitude, uncertainty ?: 0.0)
        }
        return null
    }

    /**
     * Uncertainty and the image URLs are not required; a blank name or key counts as missing.
     */
    fun isAllDataCollected(): Boolean =
        !accessPointName.isNullOrBlank() &&
            !imageKey.isNullOrBlank() &&
            !smallImageKey.isNullOrBlank() &&
            longitude != null &&
            latitude != null

    fun isInstallationDone(): Boolean =
        accessPointStatus == STATUS_INSTALLATION_COMPLETE || accessPointStatus == STATUS_ACTIVE

    /**
     * Unlike getAccessPointLocation this never returns null: missing coordinates and uncertainty
     * become 0.0.
     */
    fun toLocation(): Location = Location("").apply {
        latitude = this@AccessPoint.latitude ?: 0.0
        longitude = this@AccessPoint.longitude ?: 0.0
        accuracy = uncertainty?.toFloat() ?: DEFAULT_LOCATION_ACCURACY.toFloat()
    }
}
