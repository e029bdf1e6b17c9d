package com.evraren.lock.communication.sdk.api.data

/**
 * Location info used for opening rounds
 */
enum class LocationInfo(val value: Int) {
    /**
     * Most values are single bits, but NOT_REQUIRED is 0 and NOT_PRECISE is 3, which also sets the
     * LOCATION_AVAILABLE bit.
     */
    LOCATION_NOT_REQUIRED(0),

    // Location has been fetched correctly
    LOCATION_AVAILABLE(1 shl 0),

    // Fetched location is not accurate enough
    LOCATION_NOT_PRECISE(3),

    // Possibly faked
    LOCATION_POSSIBLY_FAKED(1 shl 2),

    // Location permission is missing
    LOCATION_PERMISSION_MISSING(1 shl 3),

    // Location query timed out
    LOCATION_TIMEOUT(1 shl 4),

    // Location is disabled
    LOCATION_DISABLED(1 shl 5)
}
