/*
 * Accepts a device type only inside either of two inclusive ranges: 2100 to 2300 or 3020 to 3199.
 */
package com.evraren.lock.communication.sdk.internal.utils

internal object NfcDeviceSupport {

    fun isSupportedDeviceType(deviceType: Long): Boolean {
        return deviceType in 2100..2300 || deviceType in 3020..3199
    }
}
