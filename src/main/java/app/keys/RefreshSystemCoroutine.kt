/*
 * Updates one lantaZo's registration state, rethrowing a returned failure instead of ignoring it,
 * so callers see errors.
 */
package app.keys

import app.access.AccessToken

class RefreshSystemCoroutine(
    private val deviceRegistrationService: DeviceRegistrationService,
    private val token: AccessToken,
    private val lantaZoId: String) {

    suspend fun run() {
        deviceRegistrationService.updateRegistrationState(token, lantaZoId).getOrThrow()
    }
}
