/*
 * Pairs a location status with an optional reading. create builds it from an Android Location,
 * rounding the coordinates and accuracy and formatting the fix time as a UTC string. Without a
 * location, all four value fields are null.
 */
package com.evraren.lock.communication.sdk.api.data

import android.location.Location
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class LocationResult(val locationInfo: LocationInfo, val longitude: Double?, val latitude: Double?, val locationTimeUTC: String?, val accuracyRadiusMeters: Double?) {
    companion object {
        /**
         * SimpleDateFormat is not thread-safe, so this one shared instance is only used inside
         * synchronized. Its output has no zone suffix.
         */
        private val utcDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        /**
         * Each value is rounded from its decimal string with RoundingMode.UP, which rounds away
         * from zero. For example, an accuracy of 4.0001 becomes 4.001. Accuracy stays null when
         * hasAccuracy is false.
         */
        fun create(locationInfo: LocationInfo, location: Location? = null) = LocationResult(
            locationInfo,
            location?.let { BigDecimal(it.longitude.toString()).setScale(15, RoundingMode.UP).toDouble() },
            location?.let { BigDecimal(it.latitude.toString()).setScale(15, RoundingMode.UP).toDouble() },
            location?.let { synchronized(utcDateFormat) { utcDateFormat.format(Date(it.time)) } },
            location?.takeIf { it.hasAccuracy() }
                ?.let { BigDecimal(it.accuracy.toString()).setScale(3, RoundingMode.UP).toDouble() }
        )
    }
}
