/*
 * Fetches one key's value from keysService for a lantaZo, turning a failed or null result into an
 * empty string.
 */
package app.keys

import app.access.AccessToken
import access.LantaZoKey
import app.access.IloqToken

internal class FetchKeyValueCoroutine(
    private val keysService: KeysService,
    private val token: AccessToken,
    private val signedToken: IloqToken,
    private val lantaZoId: String,
    private val keyData: LantaZoKey) {

    suspend fun run(): String = keysService.fetchKey(token, signedToken, lantaZoId, keyData.keyId).getOrNull() ?:""
}
