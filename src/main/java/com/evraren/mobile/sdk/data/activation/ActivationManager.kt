/*
 * Activates a device with an authorizer server using one RSA key pair that is created once, stored
 * through the repository and reused afterwards. activate loads or creates that key record, clears
 * any opening data already stored for the uid, and registers the record's public key id with the
 * server. It then sends a JWT signed with the private key and carrying the key id from the
 * server's reply. generateToken later signs JWTs with the same stored key and a token taken from
 * stored opening data. Timestamps come from the server clock, and all storage and network work is
 * delegated to the repository.
 */
package com.evraren.mobile.sdk.data.activation

import com.evraren.mobile.sdk.crypto.KeyPairCodec
import com.evraren.mobile.sdk.crypto.JwtSigner
import com.evraren.mobile.sdk.data.time.ServerClock
import com.evraren.mobile.sdk.data.database.entity.KeyRecord
import com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningData
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService

import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.io.Encoders
import io.jsonwebtoken.security.Keys

import java.security.KeyPair

import kotlinx.coroutines.d0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ActivationManager(
    private val repository: AuthorizerRepository,
    private val serverClock: ServerClock
) {

    suspend fun activate(webApiUrl: String, issuer: String, activationCode: String, uid: String) {
        var keyPair: KeyPair?
        var keyRecord = repository.getKeyRecord()

        // A key pair is generated only when no record is stored, so repeated activations reuse the
        // same public key id.
        if (keyRecord == null) {
            keyPair = generateKeyPair()
            keyRecord = KeyRecord(
                Encoders.BASE64.encode(keyPair.public.encoded),
                Encoders.BASE64.encode(keyPair.private.encoded),
            )

            Encoders.BASE64.encode(keyPair.public.encoded).substring(0, 6)
            Encoders.BASE64.encode(keyPair.private.encoded).substring(0, 6)
            repository.saveKeyRecord(keyRecord)
        } else {
            // Decoding may yield null, which the check below turns into an exception before any
            // network call.
            keyPair = KeyPairCodec.toKeyPair(keyRecord)
        }

        if ((keyPair == null) || (keyPair.private == null) || (keyPair.public == null))  {
            throw Exception("Activation failed. Key pair creation failed.")
        }

        // Clearing first means that if activation fails later, no old opening data remains for
        // this uid.
        if (findOpeningData(webApiUrl, uid) != null) {
            // token info exists. remove it before activation
            removeOpeningData(uid)
        }

        val response = repository.activate(
            webApiUrl,
            issuer,
            activationCode,
            keyRecord.publicKeyId,
            uid
        )

        // The JWT key id is the one the server returned, not the local publicKeyId.
        val jwt = JwtSigner.createJwt(
            keyPair.private,
            response.keyInfo().keyId(),
            serverClock.now()
        )

        // The path is appended directly, so webApiUrl must end with a slash, e.g. "base/" becomes
        // "base/oauth/verify/verify".
        repository.verifyOnServer("$webApiUrl" + "oauth/verify/verify", webApiUrl, jwt, uid)
    }

    fun setApiService(iloqAuthorizerApiService: AuthorizerApiService) {
        repository.setApiService(iloqAuthorizerApiService)
    }

    fun observeOpeningData(): Flow<List<ConditionalOpeningData>> {
        return repository.observeOpeningData()
    }

    suspend fun findOpeningData(webApiUrl: String, uid: String): ConditionalOpeningData? {
        return repository.findOpeningData(webApiUrl, uid)
    }

    suspend fun removeOpeningData(uid: String) {
        repository.removeOpeningData(uid)
    }

    /**
     * Produces an RS256 key pair, the form that KeyRecord stores as Base64.
     */
    private suspend fun generateKeyPair(): KeyPair {
        return withContext(d0_2.b()) {
            Keys.keyPairFor(SignatureAlgorithm.RS256)
        }
    }

    suspend fun generateToken(webApiUrl: String, uid: String): String {
        val keyRecord = repository.getKeyRecord()
        var openingData = repository.findOpeningData(webApiUrl, uid)
        // With no data for this uid, the lookup is repeated with an empty uid.
        if (openingData == null) {
            openingData = repository.findOpeningData(webApiUrl, "")
        }

        // An empty string, not an exception, is returned when the key record or opening data is
        // missing or the key cannot be decoded.
        if (keyRecord == null) {
            return ""
        } else {
            val keyPair = KeyPairCodec.toKeyPair(keyRecord)
            if (openingData != null && keyPair != null) {
                // The stored opening-data token is passed where activate passes the server key id.
                return JwtSigner.createJwt(
                    keyPair.private,
                    openingData.token(),
                    serverClock.now()
                )
            }

            return ""
        }
    }
}
