/*
 * Outcomes of identifying a device: none, a recognised type, an unrecognised qualified name, or a
 * failure carrying its cause.
 */
package com.evraren.lock.communication.sdk.a.e.c

sealed interface DeviceResult {
    data object NoDevice : DeviceResult {
        override fun toString(): String = "NoDevice"
    }

    data class KnownIloqDevice(val type: IloqDeviceType) : DeviceResult
    data class UnknownIloqDevice(val qualifiedName: String) : DeviceResult
    data class DeviceFailure(val cause: Throwable) : DeviceResult {
        override fun toString(): String = "Failure(cause=$cause)"
    }
}
