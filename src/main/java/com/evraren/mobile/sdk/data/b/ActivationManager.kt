/*
 * Manages device activation and token signing with an RSA key pair held by ActivationRepository.
 * activate reuses stored keys or generates and stores new RS256 keys, registers with the server,
 * then signs the token it returns and posts a verification. sign later signs a stored entity's
 * payload with the same private key. Each signature is stamped with the time from ServerClock, and
 * the repository holds the API given to attachApi.
 */
package com.evraren.mobile.sdk.data.b

import com.evraren.mobile.sdk.c.ConditionalOpeningData
import com.evraren.mobile.sdk.c.TokenSigner
import com.evraren.mobile.sdk.data.database.entity.DeviceEntity
import com.evraren.mobile.sdk.data.database.entity.StoredKeys
import com.evraren.mobile.sdk.data.e.ServerClock
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.security.KeyPair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

public class ActivationManager(
    private val activationRepository: ActivationRepository,
    private val serverClock: ServerClock
) {

    public val entries: Flow<List<DeviceEntity>>
        get() = activationRepository.observeEntities()

    public fun attachApi(api: AuthorizerApiService) {
        activationRepository.setApi(api)
    }

    /**
     * Passes through to the repository; null when no entity matches the device and user pair.
     */
    public suspend fun findEntity(deviceId: String, userId: String): DeviceEntity? {
        return activationRepository.findEntity(deviceId, userId)
    }

    public suspend fun ack(deviceId: String) {
        activationRepository.sendAck(deviceId)
    }

    /**
     * Never throws for missing data: it returns an empty string when no keys are stored, no entity
     * matches, or ConditionalOpeningData yields no key pair.
     */
    public suspend fun sign(deviceId: String, userId: String): String {
        val storedKeys = activationRepository.loadStoredKeys()

        var entity = activationRepository.findEntity(deviceId, userId)
        // Falls back to an entity stored under an empty user id, so a lookup for deviceId "d1" and
        // user "u1" can still find a record for "d1" with user "".
        if (entity == null) {
            entity = activationRepository.findEntity(deviceId, "")
        }

        val authKey =
            if (storedKeys != null) ConditionalOpeningData.values(storedKeys) else null

        if (storedKeys == null) return ""

        if (entity == null || authKey == null) return ""

        val kPrivate = authKey.private
        val managedPayload = entity.payload()
        val time = serverClock.fetchTime()
        return TokenSigner.sign(kPrivate, managedPayload, time)
    }

    /**
     * Throws if no usable key pair exists; any failure from the repository calls passes up to the
     * caller.
     */
    public suspend fun activate(
        keyHandle: String,
        apiKey: String,
        code: String,
        stableId: String
    ) {
        val storedKeys: StoredKeys
        val stored = activationRepository.loadStoredKeys()

        val authKey =
            if (stored != null) {
                storedKeys = stored
                ConditionalOpeningData.values(stored)
            } else {
                // New keys are stored before the server request, so if the request fails, the next
                // call reuses them instead of generating another pair.
                val generatedKey = generateKeyPair()
                val publicKey =
                    io.jsonwebtoken.io.Encoders.BASE64.encode(generatedKey.public.encoded)
                val privateKey =
                    io.jsonwebtoken.io.Encoders.BASE64.encode(generatedKey.private.encoded)
                val keysToStore = StoredKeys(publicKey, privateKey)
                val publicToken =
                    io.jsonwebtoken.io.Encoders.BASE64.encode(generatedKey.public.encoded)
                        .substring(0, 6)
                val privateToken =
                    io.jsonwebtoken.io.Encoders.BASE64.encode(generatedKey.private.encoded)
                        .substring(0, 6)
                activationRepository.storeKeys(keysToStore)
                storedKeys = keysToStore
                generatedKey
            }

        // A stored key pair may come back null or incomplete; this guard stops activation before
        // any network call.
        if (authKey == null || authKey.private == null || authKey.public == null) {
            throw Exception("Activation failed. Key pair creation failed.")
        }

        val existing = activationRepository.findEntity(keyHandle, stableId)
        // An entity already stored for this key handle and stable id triggers an acknowledgement
        // before activation is requested again.
        if (existing != null) {
            activationRepository.sendAck(stableId)
        }

        val response = activationRepository.requestActivation(
                keyHandle,
                apiKey,
                code,
                storedKeys.asString(),
                stableId
            )

        val kPrivate = authKey.private
        val m = response.payload.token()
        val time = serverClock.fetchTime()
        val signature = TokenSigner.sign(kPrivate, m, time)
        // The verify address is keyHandle with the path appended directly, so keyHandle must
        // already end with a separator.
        activationRepository.sendVerification(
                "${keyHandle}oauth/verify/verify",
                keyHandle,
                signature,
                stableId
            )
    }

    /**
     * Runs key generation on the IO dispatcher, keeping this slow work off the caller's thread.
     */
    private suspend fun generateKeyPair(): KeyPair {
        return withContext(Dispatchers.IO) {
            Keys.keyPairFor(SignatureAlgorithm.RS256)
        }
    }
}
