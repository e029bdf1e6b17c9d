/*
 * These are typed failures for the device checks. Callers can tell a connectivity-check failure
 * from an OTA-status-check failure by subclass, and the message and cause are kept.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

sealed class DeviceConnectivityAndOtaError(
    message: String?,
    cause: Throwable?
) : Throwable(message, cause) {
    class ConnectivityCheckError(message: String?, cause: Throwable?) :
        DeviceConnectivityAndOtaError(message, cause)

    class OtaStatusCheckError(message: String?, cause: Throwable?) :
        DeviceConnectivityAndOtaError(message, cause)
}
