package ui

import app.access.AccessToken
import app.access.IloqToken
import app.access.Token
import kotlinx.coroutines.flow.Flow

/** The stored registration states of this device, as the services report them. */
typealias DeviceSource = Flow<List<Token>>

/** This device's registration (its public key) in a customer system, on the server and as stored here. */
interface DeviceRegistrationRepository {
    suspend fun register(accessToken: AccessToken, signedToken: String, lantaZoId: String, deviceName: String): Result<Token>

    suspend fun checkRegistrationState(
        forceRegister: Boolean,
        accessToken: AccessToken,
        plainToken: String,
        lantaZoId: String,
        deviceName: String,
    ): Result<Token>

    fun observerRegistrationState(): DeviceSource

    suspend fun updateRegistrationState(accessToken: AccessToken, iloqToken: IloqToken, lantaZoId: String, deviceName: String): Result<Unit>
}
