/*
 * Invoking an instance forwards its stored token and username to the service's programKeyIntoLock.
 */
package app.keys

import app.access.AccessToken

private class TokenCheckSuspendLambda(
    private val service: LantaZoService,
    private val token: AccessToken,
    private val username: String
) {
    suspend operator fun invoke() = service.programKeyIntoLock(token,username)

}
