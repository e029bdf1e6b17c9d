package app.remote

import app.access.AccessToken
import network.FetchResult
import network.response.KeyPacketResponse
import network.response.LockAuthenticationKeysResponse
import network.response.ValidateKeyResponse
import request.KeyProgrammingStateRequest

/**
 * The key endpoints the keys repository calls. xClientId is the signed lock token (iloq-authorization header),
 * requestId picks the service.
 */
interface KeysDataSource {
    suspend fun setProgrammingState(request: KeyProgrammingStateRequest, accessToken: AccessToken, xClientId: String, requestId: String, keyId: String, logicalKeyId: String): FetchResult<Unit>
    /** Now on the phone's clock, as the phone-clock-utc header carries it. */
    fun currentTimestamp(): String
    suspend fun getKeyPacket(accessToken: AccessToken, xClientId: String, requestId: String, keyId: String): FetchResult<KeyPacketResponse>
    suspend fun validateKey(accessToken: AccessToken, xClientId: String, requestId: String, keyId: String, logicalKeyId: String): FetchResult<ValidateKeyResponse>
    suspend fun getLockAuthentications(accessToken: AccessToken, xClientId: String, requestId: String, keyId: String): FetchResult<LockAuthenticationKeysResponse>
}
