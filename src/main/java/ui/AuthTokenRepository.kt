package ui

import app.access.AccessToken
import app.access.IloqToken

/** The lock-communication token of a customer system, plain and signed with the device's registration key. */
interface AuthTokenRepository {
    suspend fun getAuthToken(accessToken: AccessToken, lantaZoId: String, force: Boolean): Result<IloqToken>

    /** Forgets the tokens held for every customer system. */
    suspend fun clearTokens()
}
