package com.evraren.sdk.plus.api.data

/**
 * Every state carries lantaZoId, so the list from observeDeviceRegistrations can be matched
 * per system. Being sealed, a when over it must handle all five states, including UnknownState.
 */
sealed class DeviceRegistrationState(open val lantaZoId: String) {
    // No device registered
    data class NoDeviceRegistered(override val lantaZoId: String) : DeviceRegistrationState(lantaZoId)
    // This device has pending registration
    data class RegistrationPending(override val lantaZoId: String, val deviceName: String, val validFrom: Long) : DeviceRegistrationState(lantaZoId)
    // This device has been registered
    data class Registered(override val lantaZoId: String, val deviceName: String) : DeviceRegistrationState(lantaZoId)
    // Some other device has been registered
    data class OtherDeviceRegistered(override val lantaZoId: String, val deviceName: String) : DeviceRegistrationState(lantaZoId)
    // Registration state is unknown
    data class UnknownState(override val lantaZoId: String) : DeviceRegistrationState(lantaZoId)
}
