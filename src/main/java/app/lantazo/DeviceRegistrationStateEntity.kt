/*
 * Row pairing a lantaZoId with its registration state, device name and optional validFrom.
 */
package app.lantazo

import app.residential.RegistrationState

data class DeviceRegistrationStateEntity(
    val lantaZoId: String,
    val registrationState: RegistrationState,
    val deviceName: String,
    val validFrom: Long?
)
