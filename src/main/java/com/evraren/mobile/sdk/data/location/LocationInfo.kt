/*
 * Lists the location statuses a LocationResult can carry, each tied to a fixed integer code.
 */
package com.evraren.mobile.sdk.data.location

enum class LocationInfo(val code: Int) {
    LOCATION_NOT_REQUIRED(0x00),
    LOCATION_AVAILABLE(0x01),
    LOCATION_NOT_PRECISE(0x03),
    LOCATION_POSSIBLY_FAKED(0x04),
    LOCATION_PERMISSION_MISSING(0x08),
    LOCATION_TIMEOUT(0x10),
    LOCATION_DISABLED(0x20);
}
