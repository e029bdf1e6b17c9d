package app.keys

import app.access.AccessToken
import app.access.SignedAccessToken
import app.access.KeyDataModel

class FetchKeyValueCoroutine(
    private val keysService: KeysService,
    private val token: AccessToken,
    private val signedToken: SignedAccessToken,
    private val lantaZoId: String,
    private val keyData: KeyDataModel) {

    /**
     * A failed or null fetch becomes an empty string, so callers must drop empty values.
     */
    suspend fun run(): String = keysService.fetchKey(token, signedToken, lantaZoId, keyData.keyId).getOrNull() ?:""
}
