/*
 * Gson location fix with coordinates, a UTC time as a string, and an accuracy radius in meters.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * accuracyRadiusMeters is nullable, and Gson omits null fields by default, so the key may be
 * absent.
 */
@Keep
data class Location(
    @SerializedName("Longitude")
    val longitude: Double,
    @SerializedName("Latitude")
    val latitude: Double,
    @SerializedName("LocationTimeUTC")
    val locationTimeUTC: String,
    @SerializedName("AccuracyRadiusMeters")
    val accuracyRadiusMeters: Double?
)
