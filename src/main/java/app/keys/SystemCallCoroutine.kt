/*
 * Runs one syncLantaZo call with both tokens and the lantaZo id, returning the service's string
 * list unchanged.
 */
package app.keys

import app.access.AccessToken
import app.access.SignedAccessToken

class SystemCallCoroutine(
    private val lantaZoService: LantaZoService,
    private val token: AccessToken,
    private val signedToken: SignedAccessToken,
    private val lantaZoId: String) {
    suspend fun run(): List<String> =
        lantaZoService.syncLantaZo(token, signedToken, lantaZoId)
}
