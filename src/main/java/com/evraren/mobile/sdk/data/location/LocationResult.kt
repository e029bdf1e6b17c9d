/*
 * Combines a LocationInfo status with optional coordinates, a UTC timestamp and an accuracy value
 * read from an Android Location. fromLocation does the conversion and sets every optional field to
 * null when the location is null. withoutLocation simply calls it with null.
 */
package com.evraren.mobile.sdk.data.location

import android.location.Location
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class LocationResult(
    val locationInfo: LocationInfo,
    val longitude: Double?,
    val latitude: Double?,
    val locationTimeUTC: String?,
    val accuracyRadiusMeters: Double?
      ) {

    companion object {
        /**
         * Formats to the second with no zone suffix, and is fixed to UTC so the device time zone
         * has no effect; epoch 0 formats as 1970-01-01T00:00:00.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        fun fromLocation(locationInfo: LocationInfo, location: Location?): LocationResult {
            val longitude = location?.let {
                // Rounds away from zero to 15 decimal places, starting from the Double's decimal
                // string, so shorter values such as -12.3456 come through unchanged.
                it.longitude.toBigDecimal().setScale(15, RoundingMode.UP).toDouble()
            }
            val latitude = location?.let {
                it.latitude.toBigDecimal().setScale(15, RoundingMode.UP).toDouble()
            }
            val locationTimeUTC = location?.let {
                dateFormat.format(Date(it.time))
            }
            // Stays null when the fix reports no accuracy; otherwise it is rounded up to 3
            // decimals, so 4.12345 becomes 4.124.
            val accuracyRadiusMeters = if (location?.hasAccuracy() == true) {
                location.accuracy.toBigDecimal().setScale(3, RoundingMode.UP).toDouble()
            } else {
                null
            }

            return LocationResult(
                locationInfo = locationInfo,
                longitude = longitude,
                latitude = latitude,
                locationTimeUTC = locationTimeUTC,
                accuracyRadiusMeters = accuracyRadiusMeters
            )
        }

        fun withoutLocation(locationInfo: LocationInfo): LocationResult {
            return fromLocation(locationInfo, null)
        }
    }
}
