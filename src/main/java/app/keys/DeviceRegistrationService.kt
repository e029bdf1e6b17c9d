/*
 * Declares the operations on this device's registration in customer systems. These are looking up
 * the associated key, registering (optionally forced) or unregistering with an access token, and
 * observing or refreshing the stored state.
 */
package app.keys

import app.access.AccessToken
import app.access.Token
import ui.DeviceSource

/** This device's registration in the user's customer systems. */
interface DeviceRegistrationService {
    suspend fun findAssociatedKey(lantaZoId: String): String?

    suspend fun unregisterDevice(accessToken: AccessToken, lantaZoId: String): Result<Token>

    suspend fun registerDevice(accessToken: AccessToken, lantaZoId: String, forceRegister: Boolean): Result<Token>

    /**
     * IloqSdkPlusApiBase maps this source as a flow of state lists.
     */
    fun observeRegistrationState(): DeviceSource

    suspend fun updateRegistrationState(accessToken: AccessToken, lantaZoId: String): Result<Unit>
}
