/*
 * Turns a stored registration-state row into the matching Token subtype. Every subtype carries the
 * customer system id, and the states that involve a device also carry its name.
 */
package ui

import app.access.NoDeviceRegistered
import app.access.OtherDeviceRegistered
import app.access.Registered
import app.access.RegistrationPending
import app.access.Token
import app.access.UnknownState
import app.lantazo.DeviceRegistrationStateEntity
import app.residential.RegistrationState

/** A stored registration state as the services report it. */
object DeviceRegistrationStateMapper {
    /**
     * The when has no else branch, so a new RegistrationState value fails compilation until it is
     * mapped here.
     */
    fun map(entity: DeviceRegistrationStateEntity): Token = when (entity.registrationState) {
        RegistrationState.NO_DEVICE_REGISTERED -> NoDeviceRegistered(entity.lantaZoId)
        // A pending row whose validFrom is null maps to 0 instead of failing.
        RegistrationState.REGISTRATION_PENDING -> RegistrationPending(entity.lantaZoId, entity.deviceName, entity.validFrom ?: 0)
        RegistrationState.REGISTERED -> Registered(entity.lantaZoId, entity.deviceName)
        RegistrationState.OTHER_DEVICE_REGISTERED -> OtherDeviceRegistered(entity.lantaZoId, entity.deviceName)
        RegistrationState.UNKNOWN_STATE -> UnknownState(entity.lantaZoId)
    }
}
